package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.TimeoutKt;

/** kotlinx.coroutines' withTimeout, as BenchCoroutine calls it. */
public final class KotlinHelpers {
    private KotlinHelpers() {
    }

    /**
     * withTimeout: runs block (a suspend lambda on a scope) and fails with
     * TimeoutCancellationException after millis; COROUTINE_SUSPENDED while it runs.
     */
    public static Object withTimeout(long millis, Function2 block, Continuation continuation) {
        return TimeoutKt.withTimeout(millis, block, continuation);
    }
}
