/*
 * A type with no fields whose two capability flags are always false, so all instances are equal
 * and share one fixed hash.
 */
package com.jalvimex.sdk.bean;

public final class VlmCapabilities {

   @Override
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof VlmCapabilities)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int visionHash = Boolean.hashCode(false);
      int audioHash = Boolean.hashCode(false);
      // Boolean.hashCode(false) is 1237, so the result is 31 * 1237 + 1237 = 39584.
      return 31 * visionHash + audioHash;
   }

   @Override
   public final String toString() {
      return "VlmCapabilities(supportsVision=" + false + ", supportsAudio=" + false + ")";
   }
}
