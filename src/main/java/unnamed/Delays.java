package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

/** kotlinx.coroutines delay as Kotlin code written as a state machine (BenchCoroutine) calls it, with an explicit continuation. */
public final class Delays {
    private Delays() {
    }

    /** Suspends for millis; COROUTINE_SUSPENDED while waiting. */
    public static Object delay(long millis, Continuation continuation) {
        return DelayKt.delay(millis, continuation);
    }
}
