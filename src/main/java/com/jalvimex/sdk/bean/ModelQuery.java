/*
 * A type with no fields: every instance equals every other, hashes to 0, and prints null for
 * model_name, runtime_id, model_type and candidates.
 */
package com.jalvimex.sdk.bean;

import java.util.Arrays;

public final class ModelQuery {
   
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof ModelQuery)) {
         return false;
      } else {
         return true;
      }
   }

   public final int hashCode() {
      return 0;
   }

  
   public final String toString() {
      // Arrays.toString of a null array yields the text "null".
      String candidates = Arrays.toString((Object[])null);
      return "ModelQuery(model_name=" + null + ", runtime_id=" + null + ", model_type=" + null + ", candidates=" + candidates + ")";
   }
}
