package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.TimeoutKt;

/** Renamed kotlin/kotlinx.coroutines helpers as BenchCoroutine calls them: withTimeout and listOf. */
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

    /** A read-only list of one element. */
    public static <T> List<T> listOf(T element) {
        return CollectionsKt.listOf(element);
    }
}
