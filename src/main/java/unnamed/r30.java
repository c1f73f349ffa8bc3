package unnamed;

import kotlin.Unit;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

/** Renamed kotlinx.coroutines.Job (JobSupport): a() is isActive, K registers a completion handler node. */
public interface r30 extends Job {
    /** isActive: started and neither completed nor cancelled. */
    default boolean a() {
        return isActive();
    }

    /**
     * invokeOnCompletion for a handler node: called on cancellation already when handler.k()
     * holds, else on completion; at once when invokeImmediately and the job is already done.
     */
    default jp K(boolean invokeImmediately, n30 handler) {
        DisposableHandle handle = invokeOnCompletion(handler.k(), invokeImmediately, cause -> {
            handler.invoke(cause);
            return Unit.INSTANCE;
        });
        return handle::dispose;
    }
}
