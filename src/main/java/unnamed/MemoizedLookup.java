package unnamed;

import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNotNull;

/** Renamed kotlin-reflect MemoizedFunctionToNotNull: compute(key) is the function's cached value for key. */
public final class MemoizedLookup {
    public final MemoizedFunctionToNotNull function;

    public MemoizedLookup(MemoizedFunctionToNotNull function) {
        this.function = function;
    }

    public Object compute(Object key) {
        return this.function.invoke(key);
    }
}
