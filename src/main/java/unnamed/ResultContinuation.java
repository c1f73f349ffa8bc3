/*
 * Resumes a suspended requestIntegrityToken call on its owner. It stores the result and sets the
 * sign bit of label, leaving the lower bits untouched, then re-enters with this continuation and a
 * null first argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResultContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final IntegrityChecker owner;

    public ResultContinuation(IntegrityChecker owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.requestIntegrityToken(null, this);
    }
}
