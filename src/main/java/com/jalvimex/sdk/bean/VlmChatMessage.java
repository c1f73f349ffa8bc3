/*
 * A type with no fields: all instances are equal and hash to 0, and toString prints null role and
 * contents.
 */
package com.jalvimex.sdk.bean;

public final class VlmChatMessage {
  
   
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof VlmChatMessage)) {
         return false;
      } else {
         return true;
      }
   }

   /**
    * A constant hash matches an equals that accepts any VlmChatMessage.
    */
   public final int hashCode() {
      return 0;
   }

  
   public final String toString() {
      return "VlmChatMessage(role=" + null + ", contents=" + null + ")";
   }

  
}
