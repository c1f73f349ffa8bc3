/*
 * A type with no fields: all instances are equal and hash to 0, and toString reports null fullText
 * and profileData.
 */
package com.jalvimex.sdk.bean;

public final class LlmGenerateResult {
   
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof LlmGenerateResult)) {
         return false;
      } else {
         return true;
      }
   }

   public final int hashCode() {
      return 0;
   }

   public final String toString() {
      return "LlmGenerateResult(fullText=" + null + ", profileData=" + null + ")";
   }
}
