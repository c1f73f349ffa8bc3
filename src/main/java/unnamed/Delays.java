package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DelayKt;

/** Renamed kotlinx.coroutines delay, called with an explicit continuation. */
public final class Delays {
    private Delays() {
    }

    /** Suspends for millis; COROUTINE_SUSPENDED while waiting. */
    public static Object delay(long millis, Continuation continuation) {
        return DelayKt.delay(millis, continuation);
    }
}
