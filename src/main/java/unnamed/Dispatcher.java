package unnamed;

import kotlin.jvm.functions.Function0;

/** Renamed kotlin lazy value (SynchronizedLazyImpl): the initializer runs once, on the first getValue(). */
public final class Dispatcher extends kd0 {
    public Dispatcher(Function0 initializer) {
        super(xe0.SYNCHRONIZED, initializer);
    }
}
