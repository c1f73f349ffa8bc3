/*
 * Continuation frame for BenchVerifier.checkCapabilities. invokeSuspend stores the resumed value,
 * sets the sign bit of label to mark a resumed call, and re-enters checkCapabilities with this
 * same frame.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public BenchVerifier stateMachine;
   public final BenchVerifier verifier;

   public ResumeContinuation(BenchVerifier verifier, Continuation completion) {
      super(completion);
      this.verifier = verifier;
   }

   @Override
   public final Object invokeSuspend(Object value) {
      this.result = value;
      this.label |= Integer.MIN_VALUE;
      return this.verifier.checkCapabilities(this);
   }
}
