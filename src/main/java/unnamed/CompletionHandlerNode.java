package unnamed;

/** Renamed kotlinx.coroutines JobNode: a handler installed on a job, invoked when the job completes or, if isOnCancelling, when it starts cancelling. */
public abstract class CompletionHandlerNode {
    /** The job this node is installed on. */
    public NodeOwnerJob job;

    public final NodeOwnerJob getJob() {
        return this.job;
    }

    public abstract boolean isOnCancelling();

    public abstract void invoke(Throwable cause);
}
