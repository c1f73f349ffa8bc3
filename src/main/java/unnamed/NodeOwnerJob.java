package unnamed;

import kotlinx.coroutines.JobSupport;

/** Renamed kotlinx.coroutines JobSupport, the job a completion node is installed on; childFailed is childCancelled. */
public class NodeOwnerJob extends JobSupport {
    public NodeOwnerJob(boolean active) {
        super(active);
    }

    /** A child failed with cause: true when this job takes it (and cancels itself), false when the child must handle it. */
    public boolean childFailed(Throwable cause) {
        return childCancelled(cause);
    }
}
