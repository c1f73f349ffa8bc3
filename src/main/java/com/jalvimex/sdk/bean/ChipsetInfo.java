/*
 * A type with no fields: every instance equals every other, hashes to 0, and prints null for name
 * and aliases.
 */
package com.jalvimex.sdk.bean;

import java.util.Arrays;

public final class ChipsetInfo {
   
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof ChipsetInfo)) {
         return false;
      } else {
         return true;
      }
   }

   public final int hashCode() {
      return 0;
   }

   
   public final String toString() {
      // Arrays.toString returns the text "null" for a null array instead of throwing.
      String aliases = Arrays.toString((Object[])null);
      return "ChipsetInfo(name=" + null + ", aliases=" + aliases + ")";
   }
}
