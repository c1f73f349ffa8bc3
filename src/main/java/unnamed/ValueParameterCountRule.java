/*
 * Checks how many value parameters a Kotlin function descriptor has. The int constructor demands
 * at least the given count and the no-argument one exactly two, and each passes its matching
 * message to RuleBase.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;

public final class ValueParameterCountRule extends RuleBase {
   // 0: at least minimumCount value parameters, otherwise exactly minimumCount
   public final int mode;
   public final int minimumCount;

   public ValueParameterCountRule(int minimumCount) {
      super(new StringBuilder("must have at least ").append(minimumCount).append(" value parameter")
            .append(minimumCount > 1 ? "s" : "").toString(), 1);
      this.mode = 0;
      this.minimumCount = minimumCount;
   }

   @Override
   public final boolean matches(FunctionDescriptor functionDescriptor) {
      switch (this.mode) {
         case 0:
            return functionDescriptor.getValueParameters().size() >= this.minimumCount;
         default:
            return functionDescriptor.getValueParameters().size() == this.minimumCount;
      }
   }

   public ValueParameterCountRule() {
      super("must have exactly 2 value parameters", 1);
      this.mode = 1;
      this.minimumCount = 2;
   }
}
