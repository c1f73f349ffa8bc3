package unnamed;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.JobKt;

/**
 * Renamed androidx.lifecycle LifecycleCoroutineScopeImpl: a coroutine scope tied to a lifecycle
 * (registry). Once registered (BenchWorker job 8) it cancels its coroutines when the lifecycle is
 * destroyed.
 */
public final class LifecycleObserver implements CoroutineScope, LifecycleEventObserver {
    public final Lifecycle registry;
    private final CoroutineContext coroutineContext;

    public LifecycleObserver(Lifecycle registry, CoroutineContext coroutineContext) {
        this.registry = registry;
        this.coroutineContext = coroutineContext;
        if (registry.useGL20 == LifecycleState.DESTROYED) {
            JobKt.cancel(coroutineContext, null);
        }
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return coroutineContext;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, androidx.lifecycle.Lifecycle.Event event) {
        if (registry.useGL20.compareTo(LifecycleState.DESTROYED) <= 0) {
            registry.removeObserver(this);
            JobKt.cancel(coroutineContext, null);
        }
    }
}
