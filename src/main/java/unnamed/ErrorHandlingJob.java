package unnamed;

public final class ErrorHandlingJob extends CompletionNode implements ChildLink {
   public final BenchRunner parent;

   public ErrorHandlingJob(BenchRunner parent) {
      this.parent = parent;
   }

   @Override
   public final boolean onChildFailure(Throwable cause) {
      boolean handled;
      // The failure counts as handled only when the job's childFailed accepts it.
      if (this.getJob().childFailed(cause)) {
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final boolean handlesCancelling() {
      return true;
   }

   @Override
   public final void onCompletion(Throwable cause) {
      // Runs on every completion, with or without a cause.
      this.parent.cancelFromParent(this.getJob());
   }
}
