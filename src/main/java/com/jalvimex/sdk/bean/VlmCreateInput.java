/*
 * A type with no fields: every instance equals every other and hashes to 0, and toString prints
 * null for all six entries.
 */
package com.jalvimex.sdk.bean;

public final class VlmCreateInput {
  
   
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof VlmCreateInput)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * A constant 0 keeps hashCode consistent with equals, which treats all instances as equal.
    */
   public final int hashCode() {
      return 0;
   }

   
   public final String toString() {
      return "VlmCreateInput(model_name=" + null + ", model_path=" + null + ", mmproj_path=" + null + ", config=" + null + ", runtime_id=" + null + ", compute_unit=" + null + ")";
   }

  
}
