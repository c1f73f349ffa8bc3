package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

/** Renamed coroutine context keys, backed by the real keys: D = Job.Key, k = ContinuationInterceptor.Key. */
public final class nb {
    public static final nb D = new nb(Job.Key);
    public static final nb k = new nb(ContinuationInterceptor.Key);

    public final CoroutineContext.Key key;

    private nb(CoroutineContext.Key key) {
        this.key = key;
    }
}
