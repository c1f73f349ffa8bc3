/*
 * Mutable pair of role and content strings with value-based equals, hashCode and toString.
 */
package com.jalvimex.sdk.bean;

import kotlin.jvm.internal.Intrinsics;


public final class ChatMessage {
   /**
    * Both fields are public and start null; hashCode calls methods on them, so assign both before
    * hashing.
    */
   public String role;
   public String content;

   @Override
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof ChatMessage)) {
         return false;
      } else {
         ChatMessage other = (ChatMessage)otherO;
         // Intrinsics.areEqual treats two nulls as equal, so equals works on unset fields.
         return !Intrinsics.areEqual(this.role, other.role) ? false : Intrinsics.areEqual(this.content, other.content);
      }
   }

   @Override
   public final int hashCode() {
      String role = this.role;
      String content = this.content;
      // Example: role "a" (hash 97) and content "" (hash 0) give 31 * 97 + 0 = 3007.
      return 31 * role.hashCode() + content.hashCode();
   }

   public final String toString() {
      return "ChatMessage(role=" + this.role + ", content=" + this.content + ")";
   }
}
