/*
 * A type with no fields: all instances compare equal and hash to 0, and toString prints null for
 * all seven path and name entries.
 */
package com.jalvimex.sdk.bean;

public final class ModelPaths {
   
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof ModelPaths)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * Returning a constant keeps hashCode consistent with an equals that treats every instance
    * alike.
    */
   public final int hashCode() {
      return 0;
   }

   
   public final String toString() {
      return "ModelPaths(model_path=" + null + ", model_dir=" + null + ", model_name=" + null + ", runtime_id=" + null + ", model_type=" + null + ", mmproj_path=" + null + ", tokenizer_path=" + null + ")";
   }
}
