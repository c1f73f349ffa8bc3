package unnamed;

import kotlin.coroutines.Continuation;

/** Renamed kotlin.coroutines.jvm.internal.ContinuationImpl whose body method is m (invokeSuspend). */
public abstract class ni extends ContinuationBase {
    public ni(Continuation completion) {
        super(completion);
    }

    /** The body: resumes the suspend function with result. */
    public abstract Object m(Object result);

    @Override
    public final Object invokeSuspend(Object result) {
        return m(result);
    }
}
