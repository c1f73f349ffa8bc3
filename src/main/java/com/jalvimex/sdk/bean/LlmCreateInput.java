package com.jalvimex.sdk.bean;

public final class LlmCreateInput {
   
   /**
    * Identity returns true and a non-LlmCreateInput argument returns false. Another instance
    * compares equal.
    */
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (otherO instanceof LlmCreateInput) {
         return true;
      } else {
         return false;
      }
   }

   public final int hashCode() {
      return 0;
   }

   
   public final String toString() {
      throw null;
   }
}
