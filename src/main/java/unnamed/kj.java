package unnamed;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Renamed kotlin CoroutineSingletons: the real COROUTINE_SUSPENDED marker. */
public final class kj {
    public static final Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private kj() {
    }
}
