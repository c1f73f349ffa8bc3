/*
 * Holds one annotation as a name plus a map of argument values. Equality and hashing both use
 * exactly these two fields. The text form is "@" + name + "(" + arguments + ")", where the
 * arguments are the map entries turned into pairs and joined. For example, name "Foo" with two
 * entries gives "@Foo(" followed by both formatted pairs joined with ", " and then ")".
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class AnnotationInstance {
   public final String name;
   public final Map values;

   public AnnotationInstance(String name, Map values) {
      this.name = name;
      this.values = values;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof AnnotationInstance) {
            AnnotationInstance instance = (AnnotationInstance) other;
            if (Intrinsics.areEqual(this.name, instance.name) && this.values.equals(instance.values)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   @Override
   public int hashCode() {
      // Matches equals by mixing the same two fields, name times 31 plus the map's hash. The name
      // must not be null here, or this call throws NullPointerException.
      return this.name.hashCode() * 31 + this.values.hashCode();
   }

   @Override
   public String toString() {
      Map values = this.values;
      // The map's entries as a list of pairs, then joined.
      List pairs = EmptyList.INSTANCE;
      // An empty map keeps the empty list. A map with one entry gets a single-element list. Any
      // larger map fills an ArrayList presized to the map's size, in the map's iteration order.
      if (values.size() != 0) {
         Iterator iterator = values.entrySet().iterator();
         if (iterator.hasNext()) {
            Map.Entry first = (Map.Entry) iterator.next();
            if (!iterator.hasNext()) {
               pairs = CollectionsKt.listOf(new Pair(first.getKey(), first.getValue()));
            } else {
               ArrayList list = new ArrayList<>(values.size());
               list.add(new Pair(first.getKey(), first.getValue()));
               do {
                  Map.Entry entry = (Map.Entry) iterator.next();
                  list.add(new Pair(entry.getKey(), entry.getValue()));
               } while (iterator.hasNext());
               pairs = list;
            }
         }
      }
      // A limit of -1 means no limit, so every pair is joined and the "..." truncation text never
      // appears. There is no prefix or postfix, because the parentheses are added on the next
      // line.
      String arguments = CollectionsKt.joinToString(pairs, ", ", "", "", -1, "...", Lambdas.PAIR_FORMATTER);
      return "@" + this.name + "(" + arguments + ")";
   }
}
