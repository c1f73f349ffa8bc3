/*
 * Immutable holder of six values with value equality over all of them. Strings are compared
 * through Intrinsics.areEqual, which accepts nulls, while hub is compared by reference. hashCode
 * and toString also account for hf_token and model_type, which have no fields and are fixed at
 * null.
 */
package com.jalvimex.sdk.bean;

import kotlin.jvm.internal.Intrinsics;
import unnamed.Hub;

public final class ModelPullInput {
   public final String chipset;
   public final String localPath;
   
   public final String modelName;
   public final String precision;
   public final String displayName;
   
   /**
    * Compared with != in equals, so only the same Hub reference counts as a match.
    */
   public final Hub hub;

   /**
    * Stores arguments as given without checks; hashCode dereferences modelName and hub, so both
    * must be non-null before hashing.
    */
   public ModelPullInput(String modelName, String precision, Hub hub, String localPath, String chipset, String displayName) {
    this.modelName = modelName;
    this.precision = precision;
    this.hub = hub;
    this.localPath = localPath;
    this.chipset = chipset;
    this.displayName = displayName;
   }

 
   public final boolean equals(Object otherO) {
      if (this == otherO) {
         return true;
      } else if (!(otherO instanceof ModelPullInput)) {
         return false;
      } else {
         ModelPullInput other = (ModelPullInput)otherO;
         // Fields are checked one at a time and the first difference returns false.
         if (!Intrinsics.areEqual(this.modelName, other.modelName)) {
            return false;
         } else if (!Intrinsics.areEqual(this.precision, other.precision)) {
            return false;
         } else if (this.hub != other.hub) {
            return false;
         } else if (!Intrinsics.areEqual(this.localPath, other.localPath)) {
            return false;
         } else if (!Intrinsics.areEqual(this.chipset, other.chipset)) {
            return false;
         } else if (Intrinsics.areEqual(this.displayName, other.displayName)) {
            return true;
         } else {
            return false;
         }
      }
   }

   public final int hashCode() {
      // modelName and hub are hashed without null checks, while the other four strings count 0
      // when null. Example: modelName "a" (97) gives 3007 here, and a null precision gives 31 *
      // 3007 = 93217 on the next line.
      int result = 31 * this.modelName.hashCode();
      result = 31 * (result + (this.precision == null ? 0 : this.precision.hashCode()));
      result = 31 * (result + this.hub.hashCode());
      // hf_token is always null and contributes 0
      result = 961 * (result + (this.localPath == null ? 0 : this.localPath.hashCode()));
      result = 31 * (result + (this.chipset == null ? 0 : this.chipset.hashCode()));
      // This trailing multiply by 31 with nothing added stands for the model_type slot, also
      // counted as 0.
      return 31 * (result + (this.displayName == null ? 0 : this.displayName.hashCode()));
   }

   public final String toString() {
		 // Uses snake_case labels and prints fixed null text for hf_token and model_type, which
		 // are not fields of this class.
		 return "ModelPullInput(model_name=" + this.modelName + ", precision=" + this.precision + ", hub=" + this.hub + ", local_path=" + this.localPath + ", hf_token=null" + ", chipset=" + this.chipset + ", display_name=" + this.displayName + ", model_type=null)";
   }
}
