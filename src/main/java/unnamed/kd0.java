package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Renamed kotlin.Lazy, backed by the real lazy(mode, initializer). */
public class kd0 implements Lazy<Object> {
    private final Lazy<Object> lazy;

    public kd0(xe0 mode, Function0 initializer) {
        this.lazy = LazyKt.lazy(mode.mode, initializer);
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
