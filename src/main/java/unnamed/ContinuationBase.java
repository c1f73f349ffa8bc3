package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A kotlin ContinuationImpl that keeps its completion and takes create's arguments as
 * (completion, value): the base of IndexedElement's suspend lambdas, resumed through resumeWith,
 * which runs invokeSuspend.
 */
public abstract class ContinuationBase extends ContinuationImpl {
    /** The continuation to resume when this one completes (null for none). */
    public final Continuation completion;

    public ContinuationBase(Continuation completion) {
        super(completion);
        this.completion = completion;
    }

    /** A fresh copy of this coroutine, started with value as its receiver, completing into completion. */
    public Continuation create(Continuation completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}
