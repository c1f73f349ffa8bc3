package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * Renamed kotlinx.coroutines CancellableContinuationImpl, backed by the real one: j = context, u =
 * initCancellability, t = getResult.
 */
public final class ed {
    public final CancellableContinuationImpl continuation;
    public final bj j;

    public ed(int resumeMode, Object delegate) {
        this.continuation = new CancellableContinuationImpl((Continuation) delegate, resumeMode);
        this.j = new bj(continuation.getContext());
    }

    public void u() {
        continuation.initCancellability();
    }

    public Object t() {
        return continuation.getResult();
    }
}
