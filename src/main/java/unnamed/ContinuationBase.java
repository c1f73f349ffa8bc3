package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Renamed kotlin.coroutines.jvm.internal.ContinuationImpl: the state object of a suspend function,
 * resumed through resumeWith, which runs invokeSuspend (or resume, for subclasses that name it so).
 */
public abstract class ContinuationBase extends ContinuationImpl implements mi<Object> {
    /** The continuation to resume when this one completes (null for none). */
    public final Continuation completion;

    public ContinuationBase(Continuation completion) {
        super(completion);
        this.completion = completion;
    }

    /** The body; by default the subclass's resume. */
    @Override
    public Object invokeSuspend(Object result) {
        return resume(result);
    }

    /** The body under its other name; subclasses override this or invokeSuspend. */
    public Object resume(Object result) {
        throw new IllegalStateException("invokeSuspend not implemented by " + getClass().getName());
    }

    /** A fresh copy of this coroutine, started with value as its receiver, completing into completion. */
    public Continuation create(Continuation completion, Object value) {
        return create(mi.of(completion), value);
    }

    /** create under its other signature; subclasses override this or create(Continuation, Object). */
    public mi create(mi completion, Object value) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }
}
