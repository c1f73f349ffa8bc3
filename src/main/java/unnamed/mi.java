package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Renamed kotlin.coroutines.Continuation: a continuation that Java code passes to suspend
 * functions. of(c) gives c itself when it is one already, else an mi that hands every call on to c.
 */
public interface mi<T> extends Continuation<T> {
    static mi of(Continuation continuation) {
        if (continuation == null || continuation instanceof mi) {
            return (mi) continuation;
        }
        return new mi() {
            @Override
            public CoroutineContext getContext() {
                return continuation.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                continuation.resumeWith(result);
            }

            @Override
            public String toString() {
                return continuation.toString();
            }
        };
    }
}
