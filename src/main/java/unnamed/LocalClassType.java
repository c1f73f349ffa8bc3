/*
 * Wraps a KotlinType as a value object whose equality, hash and text all come from the wrapped
 * type, so two instances around equal types act as the same key in hashed collections.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class LocalClassType extends LocalClassBase {
   public final KotlinType type;

   public LocalClassType(KotlinType type) {
      this.type = type;
   }

   @Override
   public final String toString() {
      return "LocalClass(type=" + this.type + ")";
   }

   @Override
   public final int hashCode() {
      return this.type.hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LocalClassType)) {
         return false;
      } else {
         LocalClassType otherType = (LocalClassType) other;
         return this.type.equals(otherType.type);
      }
   }
}
