/*
 * Carries the resume state for BenchActivity.waitForCooldown: on resume it saves the result, sets
 * the top bit of label as a flag, and calls waitForCooldown again with this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ai.minovel.provider.BenchActivity;

public final class CooldownContinuation extends ContinuationImpl {
   public final BenchActivity activity;
   public int label;
   public Object result;
   public long mask;

   public CooldownContinuation(BenchActivity activity, Continuation completion) {
      super(completion);
      this.activity = activity;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return BenchActivity.waitForCooldown(this.activity, this);
   }
}
