/*
 * Job handler that ties the job's completion or cancellation to a CancellableTask, with kind fixed
 * at construction. For kind 0 it works out the cause from the job and settles a reusable
 * dispatched continuation's shared state using compare-and-set loops. Depending on that state it
 * then returns early or cancels the task.
 */
package unnamed;
import kotlin.Unit;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlinx.coroutines.internal.Symbol;

/**
 * Kind 0 runs while the job is cancelling (getOnCancelling is true) and cancels job; any other kind
 * resumes job with Unit.
 */
public final class CompletionCallback extends JobNode {
   public final int kind;
   public final CancellableTask job;

   public CompletionCallback(CancellableTask job, int kind) {
      super();
      this.kind = kind;
      this.job = job;
   }

   @Override
   public final boolean getOnCancelling() {
      switch (this.kind) {
         case 0:
            return true;
         default:
            return false;
      }
   }

   @Override
   public final void invoke(Throwable cause) {
      int kind = this.kind;
      CancellableTask task = this.job;
      switch (kind) {
         case 0:
            // The cause is taken from the handler's own job, not from the cause argument, which
            // this method does not read.
            Throwable cancellationCause = task.getContinuationCancellationCause(this.getJob());
            if (task.isReusable()) {
               DispatchedContinuation dispatched = (DispatchedContinuation)task.delegate;
               AtomicReferenceFieldUpdater updater = DispatchedContinuation.REUSABLE_STATE;
               // A claimed reusable continuation takes the cause and finishes here; otherwise its
               // state is cleared and the task is cancelled below.
               retry:
               while (true) {
                  Object state = updater.get(dispatched);
                  Symbol claimed = DispatchedContinuationKt.REUSABLE_CLAIMED;
                  // When the state is REUSABLE_CLAIMED, the cause is swapped in. Returning means
                  // the task is not cancelled here.
                  if (Intrinsics.areEqual(state, claimed)) {
                     do {
                        if (updater.compareAndSet(dispatched, claimed, cancellationCause)) {
                           return;
                        }
                     } while (updater.get(dispatched) == claimed);
                     continue;
                  }

                  // A Throwable already stored means a cause is already set, so nothing more is
                  // done.
                  if (state instanceof Throwable) {
                     return;
                  }

                  // Any other state is swapped to null, which ends the loop and falls through to
                  // cancel.
                  do {
                     if (updater.compareAndSet(dispatched, state, null)) {
                        break retry;
                     }
                  } while (updater.get(dispatched) == state);
               }
            }

            task.cancel(cancellationCause);
            // Only a non-reusable task is detached from its parent after cancelling.
            if (!task.isReusable()) {
               task.detachChild$kotlinx_coroutines_core();
            }

            return;
         default:
            // Non-zero kinds resume the task with Unit and ignore the cause argument.
            task.resumeWith(Unit.INSTANCE);
      }

   }
}
