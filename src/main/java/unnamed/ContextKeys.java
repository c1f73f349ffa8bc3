package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

/** Renamed kotlinx.coroutines context keys: JOB finds a context's Job. */
public final class ContextKeys {
    public static final CoroutineContext.Key<Job> JOB = Job.Key;

    private ContextKeys() {
    }
}
