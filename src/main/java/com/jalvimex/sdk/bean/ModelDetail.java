/*
 * A type with no fields: every instance equals every other, hashes to 0, and prints nulls, a zero
 * total_size and null precisions.
 */
package com.jalvimex.sdk.bean;

import java.util.Arrays;

public final class ModelDetail {
   
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof ModelDetail)) {
         return false;
      } else {
         return true;
      }
   }

   public final int hashCode() {
      return 0;
   }

   
   public final String toString() {
      // Arrays.toString of a null array returns "null" rather than throwing.
      String precisions = Arrays.toString((Object[])null);
      return "ModelDetail(name=" + null + ", model_name=" + null + ", runtime_id=" + null + ", model_type=" + null + ", total_size=" + 0 + ", precisions=" + precisions + ")";
   }
}
