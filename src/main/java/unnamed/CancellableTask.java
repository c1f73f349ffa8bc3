package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.Job;

/** Renamed kotlinx.coroutines CancellableContinuationImpl: the library's own, with the member names used here. */
public class CancellableTask extends CancellableContinuationImpl {
    /** The continuation resumed when this task resumes (a DispatchedWrapper when dispatched). */
    public final Continuation delegate;

    public CancellableTask(Continuation delegate) {
        super(delegate, 1);
        this.delegate = delegate;
    }

    /** Why the task is cancelled when parent is: the parent's cancellation exception. */
    public Throwable cancellationCauseFor(Job parent) {
        return getContinuationCancellationCause(parent);
    }

    /** True when the delegate is a dispatched continuation that is being reused. */
    public boolean isReusable() {
        return this.delegate instanceof DispatchedWrapper
                && DispatchedWrapper.REUSABLE_STATE.get((DispatchedWrapper) this.delegate) != null;
    }

    /** Removes the link to the parent job. */
    public void detachChild() {
        detachChild$kotlinx_coroutines_core();
    }
}
