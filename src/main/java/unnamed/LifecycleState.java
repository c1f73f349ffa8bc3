package unnamed;

/** Renamed androidx.lifecycle Lifecycle.State constants, as the lifecycle-coroutine job compares them. */
public final class LifecycleState {
    public static final androidx.lifecycle.Lifecycle.State DESTROYED = androidx.lifecycle.Lifecycle.State.DESTROYED;
    public static final androidx.lifecycle.Lifecycle.State INITIALIZED = androidx.lifecycle.Lifecycle.State.INITIALIZED;

    private LifecycleState() {
    }
}
