/*
 * Immutable value node that wraps one boolean and compares and hashes by that boolean alone.
 */
package unnamed;

public final class BooleanValue extends ValueNode {
   public final boolean value;

   public BooleanValue(boolean value) {
      this.value = value;
   }

   @Override
   public final Object getValue() {
      return this.value;
   }

   @Override
   public final boolean equals(Object other) {
      // Two BooleanValue instances holding the same boolean are equal.
      return this == other || other instanceof BooleanValue && this.value == ((BooleanValue)other).value;
   }

   @Override
   public final int hashCode() {
      return Boolean.hashCode(this.value);
   }
}
