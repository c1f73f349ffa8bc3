/*
 * Holds no state. Every GenerationConfig equals every other, and hashCode and toString yield
 * constants built from zero, false and null defaults.
 */
package com.jalvimex.sdk.bean;

import java.util.Arrays;

import unnamed.DataClassHelpers;

public final class GenerationConfig {
   
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof GenerationConfig)) {
         return false;
      } else {
         return true;
      }
   }

   public final int hashCode() {
      // Folds constant defaults through DataClassHelpers with powers of 31 (961 = 31 * 31, 29791 =
      // 31 * 31 * 31). Integer.hashCode(0) is 0, so the innermost seed is 0 * 961 = 0. The result
      // depends only on these constants, so it matches equals.
      int hash = DataClassHelpers.hashBoolean(false, DataClassHelpers.hashInt(0, DataClassHelpers.hashInt(0, DataClassHelpers.hashInt(0, DataClassHelpers.hashInt(0, Integer.hashCode(0) * 961, 31), 29791), 961), 31), 31);
      return Integer.hashCode(0) + hash;
   }

   public final String toString() {
      // Arrays.toString of a null array gives "null", so all three lists print that text.
      String stopWords = Arrays.toString((Object[])null);
      String imagePaths = Arrays.toString((Object[])null);
      String audioPaths = Arrays.toString((Object[])null);
      return "GenerationConfig(maxTokens=" + 0 + ", stopWords=" + stopWords + ", stopCount=" + 0 + ", nPast=" + 0 + ", samplerConfig=" + null + ", imagePaths=" + imagePaths + ", imageCount=" + 0 + ", audioPaths=" + audioPaths + ", audioCount=" + 0 + ", slidingWindow=" + false + ", slidingWindowNKeep=" + 0 + ")";
   }
}
