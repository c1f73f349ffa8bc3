package com.jalvimex.sdk.bean;

public final class LlmCreateInput {
   
   /**
    * Identity returns true and a non-LlmCreateInput argument returns false. Another instance
    * throws NullPointerException.
    */
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (otherO instanceof LlmCreateInput) {
         throw null;
      } else {
         return false;
      }
   }

   public final int hashCode() {
      throw null;
   }

   
   public final String toString() {
      throw null;
   }
}
