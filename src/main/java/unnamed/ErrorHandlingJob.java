/*
 * A JobNode that ties a BenchRunner to a parent job. When the parent starts cancelling, invoke
 * cancels the child with that job. childCancelled passes a child's failure to the parent and
 * reports whether the parent took it.
 */
package unnamed;

import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobNode;

public final class ErrorHandlingJob extends JobNode implements ChildHandle {
   public final BenchRunner childJob;

   public ErrorHandlingJob(BenchRunner childJob) {
      this.childJob = childJob;
   }

   @Override
   public final Job getParent() {
      return this.getJob();
   }

   @Override
   public final boolean childCancelled(Throwable cause) {
      boolean handled;
      // The failure counts as handled only when the job's childCancelled accepts it.
      if (this.getJob().childCancelled(cause)) {
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final boolean getOnCancelling() {
      // Returning true makes kotlinx run invoke as soon as the parent begins cancelling, not only
      // when it completes.
      return true;
   }

   @Override
   public final void invoke(Throwable cause) {
      this.childJob.cancelFromParent(this.getJob());
   }
}
