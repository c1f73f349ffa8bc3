package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.DelayKt;

/** Renamed kotlinx.coroutines DefaultDelay: a = the real default delay (a context without a dispatcher gets it). */
public final class nk {
    public static final yk a = yk.of(DelayKt.getDelay(EmptyCoroutineContext.INSTANCE));

    private nk() {
    }
}
