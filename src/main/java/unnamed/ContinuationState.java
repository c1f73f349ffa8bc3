/*
 * Holds the state of a suspended LlamaCppEngine.load call. invokeSuspend stores the resumed
 * result, sets the top bit of stateFlags, and then calls load again with a null request and this
 * continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
   public Object pendingValue;
   public LoadRequest resumeRef;
   public LlamaCppEngine nextState;
   public int stateFlags;
   public final LlamaCppEngine owner;

   public ContinuationState(LlamaCppEngine engine, Continuation completion) {
      super(completion);
      this.owner = engine;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.pendingValue = result;
      this.stateFlags |= Integer.MIN_VALUE;
      return owner.load((LoadRequest) null, this);
   }

}
