package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Renamed kotlin lazy value (SynchronizedLazyImpl): the initializer runs once, on the first getValue(). */
public final class Dispatcher implements Lazy {
    private final Lazy lazy;

    public Dispatcher(Function0 initializer) {
        this.lazy = LazyKt.lazy(initializer);
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    @Override
    public String toString() {
        return lazy.toString();
    }
}
