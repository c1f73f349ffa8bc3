package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * kotlinx.coroutines' DispatchedContinuation: resumes the continuation through the dispatcher.
 * reusableState holds the reusable cancellable continuation, DispatchedContinuationKt.REUSABLE_CLAIMED
 * while it is claimed, or a cancellation cause handed over while claimed.
 */
public final class DispatchedContinuation implements Continuation<Object> {
    public static final AtomicReferenceFieldUpdater<DispatchedContinuation, Object> REUSABLE_STATE =
            AtomicReferenceFieldUpdater.newUpdater(DispatchedContinuation.class, Object.class, "reusableState");
    public volatile Object reusableState;
    public final CoroutineDispatcher dispatcher;
    public final Continuation<Object> continuation;

    public DispatchedContinuation(CoroutineDispatcher dispatcher, Continuation<Object> continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public CoroutineContext getContext() {
        return this.continuation.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        this.dispatcher.dispatch(getContext(), () -> this.continuation.resumeWith(result));
    }
}
