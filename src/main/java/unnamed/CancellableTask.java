package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/** A kotlinx.coroutines CancellableContinuationImpl that keeps its delegate, to tell whether it is reused. */
public class CancellableTask extends CancellableContinuationImpl {
    /** The continuation resumed when this task resumes (a DispatchedContinuation when dispatched). */
    public final Continuation delegate;

    public CancellableTask(Continuation delegate) {
        super(delegate, 1);
        this.delegate = delegate;
    }

    /** True when the delegate is a dispatched continuation that is being reused. */
    public boolean isReusable() {
        return this.delegate instanceof DispatchedContinuation
                && DispatchedContinuation.REUSABLE_STATE.get((DispatchedContinuation) this.delegate) != null;
    }
}
