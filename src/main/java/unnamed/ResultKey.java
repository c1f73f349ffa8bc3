/*
 * Value key that pairs a set of keys with an optional CertificateChainCleaner. Two keys are equal
 * when their sets are equal and their cleaners are equal, with null allowed. EMPTY holds an empty
 * set and no cleaner.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class ResultKey {
   public final Set keys;
   public final CertificateChainCleaner filter;
   public static final ResultKey EMPTY;

   static {
      ArrayList list = new ArrayList<>();
      EMPTY = new ResultKey(CollectionsKt.toSet((Iterable)list), null);
   }

   public ResultKey(Set keys, CertificateChainCleaner filter) {
      this.keys = keys;
      this.filter = filter;
   }

   @Override public final boolean equals(Object other) {
      if (!(other instanceof ResultKey)) {
         return false;
      } else {
         ResultKey key = (ResultKey)other;
         Set keys = this.keys;
         if (!key.keys.equals((Object)keys)) {
            return false;
         } else {
            CertificateChainCleaner filter = this.filter;
            CertificateChainCleaner otherFilter = key.filter;
            // areEqual also treats two null filters as equal.
            return Intrinsics.areEqual(otherFilter, filter);
         }
      }
   }

   @Override public final int hashCode() {
      int hash = this.keys.hashCode();
      // With keys hash h, the result is (1517 + h) * 41, and a non-null filter's hash is added.
      // Equal keys and filters therefore always hash alike.
      int result = 1517 + hash;
      result *= 41;
      hash = result;
      CertificateChainCleaner filter = this.filter;
      if (filter != null) {
         hash = result + filter.hashCode();
      }

      return hash;
   }
}
