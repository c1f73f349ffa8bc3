/*
 * Immutable annotation-argument value for an array class literal. It holds an element class name
 * and a dimension count, and builds its text form once in the constructor. equals and hashCode use
 * only the element class and the dimensions, and toString returns the cached text.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

// KClassValue that represents an array of a particular class.
public final class ArrayClassValue extends AnnotationArgument {
   public final int dimensions;
   public final String elementClass;
   public final String description;

   public ArrayClassValue(String elementClass, int dimensions) {
      super();
      this.elementClass = elementClass;
      this.dimensions = dimensions;
      // dimensions must be at least 1; 0 or less goes to Preconditions.throwIllegalArgument and no
      // object is built.
      if (this.dimensions > 0) {
         int count = this.dimensions;
         StringBuilder prefixBuilder = new StringBuilder();
         prefixBuilder.append("kotlin/Array<");
         String prefix = prefixBuilder.toString();
         StringBuilder builder = new StringBuilder("ArrayKClassValue(");

         // One "kotlin/Array<" is opened per dimension, then the element is added, then the same
         // number of ">" closes them. For example, element kotlin/String with 2 dimensions gives
         // ArrayKClassValue(kotlin/Array<kotlin/Array<kotlin/String>>).
         for (int opened = 0; opened < count; ++opened) {
            builder.append(prefix);
         }

         builder.append(this.elementClass);
         int total = this.dimensions;

         for (int closed = 0; closed < total; ++closed) {
            builder.append(">");
         }

         builder.append(")");
         this.description = builder.toString();
      } else {
         Preconditions.throwIllegalArgument("ArrayKClassValue must have at least one dimension. For regular X::class argument, use KClassValue.");
         throw null;
      }
   }

   @Override public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ArrayClassValue)) {
         return false;
      } else {
         ArrayClassValue value = (ArrayClassValue)other;
         if (!Intrinsics.areEqual(this.elementClass, value.elementClass)) {
            return false;
         } else {
            // Two values with the same element name but different depths, such as 1 and 2, are not
            // equal.
            return this.dimensions == value.dimensions;
         }
      }
   }

   @Override public final int hashCode() {
      int hash = this.elementClass.hashCode();
      // This combines the same two fields that equals compares, so equal values always give equal
      // hashes.
      return hash * 31 + Integer.hashCode(this.dimensions);
   }

   @Override public final String toString() {
      return this.description;
   }
}
