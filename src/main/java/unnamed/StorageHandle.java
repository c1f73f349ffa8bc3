package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.storage.MemoizedFunctionToNullable;
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

/** Renamed kotlin-reflect StorageManager: memoized functions and lazy values, handing on to the real one. */
public final class StorageHandle {
    public final StorageManager manager;

    public StorageHandle(StorageManager manager) {
        this.manager = manager;
    }

    /** createMemoizedFunction: compute runs once per key; its results are never null. */
    public MemoizedLookup createFunction(Function1 compute) {
        return new MemoizedLookup(this.manager.createMemoizedFunction(compute));
    }

    /** createMemoizedFunctionWithNullableValues: compute runs once per key and may return null. */
    public MemoizedFunctionToNullable createNullableFunction(Function1 compute) {
        return this.manager.createMemoizedFunctionWithNullableValues(compute);
    }

    /** createLazyValue: compute runs once, on the first read. */
    public NotNullLazyValue createLazyValue(Function0 compute) {
        return this.manager.createLazyValue(compute);
    }
}
