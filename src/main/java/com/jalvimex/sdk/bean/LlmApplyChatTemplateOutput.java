/*
 * A type with no fields: all instances are equal and hash to 0, and toString always reports a null
 * formattedText.
 */
package com.jalvimex.sdk.bean;

public final class LlmApplyChatTemplateOutput {
   
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof LlmApplyChatTemplateOutput)) {
         return false;
      } else {
         return true;
      }
   }

   public final int hashCode() {
      return 0;
   }

   
   public final String toString() {
      return "LlmApplyChatTemplateOutput(formattedText=" + null + ")";
   }
}
