package unnamed;
import kotlin.Unit;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 runs while the job is cancelling (isOnCancelling is true) and cancels job; any other kind
 * resumes job with Unit.
 */
public final class CompletionCallback extends CompletionHandlerNode {
   public final int kind;
   public final CancellableTask job;

   public CompletionCallback(CancellableTask job, int kind) {
      super();
      this.kind = kind;
      this.job = job;
   }

   @Override
   public final boolean isOnCancelling() {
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
            Throwable cancellationCause = task.cancellationCauseFor(this.getJob());
            if (task.isReusable()) {
               DispatchedWrapper dispatched = (DispatchedWrapper)task.delegate;
               AtomicReferenceFieldUpdater updater = DispatchedWrapper.REUSABLE_STATE;
               // A claimed reusable continuation takes the cause and finishes here; otherwise its
               // state is cleared and the task is cancelled below.
               retry:
               while (true) {
                  Object state = updater.get(dispatched);
                  Symbol claimed = CoroutineSymbols.REUSABLE_CLAIMED;
                  if (Intrinsics.areEqual(state, claimed)) {
                     do {
                        // Hands the cause to the claimed continuation. The inner loop retries only
                        // while the state is still claimed; a changed state is re-read from the
                        // top.
                        if (updater.compareAndSet(dispatched, claimed, cancellationCause)) {
                           return;
                        }
                     } while (updater.get(dispatched) == claimed);
                     continue;
                  }

                  // A cause is already stored, so this handler leaves without cancelling again.
                  if (state instanceof Throwable) {
                     return;
                  }

                  do {
                     // Any other state is cleared to null, and then the task is cancelled below.
                     if (updater.compareAndSet(dispatched, state, null)) {
                        break retry;
                     }
                  } while (updater.get(dispatched) == state);
               }
            }

            task.cancel(cancellationCause);
            // Reusable tasks stay attached as children; only non-reusable ones are detached after
            // cancelling.
            if (!task.isReusable()) {
               task.detachChild();
            }

            return;
         default:
            task.resumeWith(Unit.INSTANCE);
      }

   }
}
