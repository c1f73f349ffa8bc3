/*
 * Value holder that pairs a type with an optional flexibility id and gives them data-class style
 * equality, hashing and text form.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FlexibleTypeUpperBound {
   public TypeModel type;
   public String typeFlexibilityId;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FlexibleTypeUpperBound)) {
         return false;
      } else {
         FlexibleTypeUpperBound that = (FlexibleTypeUpperBound)other;
         return this.type.equals(that.type) && Intrinsics.areEqual(this.typeFlexibilityId, that.typeFlexibilityId);
      }
   }

   @Override
   public final int hashCode() {
      // type must be non-null here and in equals. A null flexibility id hashes as 0, so the result
      // is 31 * type.hashCode() plus the id's hash.
      int hash = this.type.hashCode() * 31;
      String flexibilityId = this.typeFlexibilityId;
      return hash + (flexibilityId == null ? 0 : flexibilityId.hashCode());
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder("KmFlexibleTypeUpperBound(type=");
      sb.append(this.type);
      sb.append(", typeFlexibilityId=");
      return DataClassHelpers.finishBuilder(sb, this.typeFlexibilityId, ')');
   }
}
