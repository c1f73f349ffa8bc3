package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

/** The model-load status of this process (LoadingStatus.state) as the Java load jobs update it, by getValue and compareAndSet. */
public final class LoadStateHolder {
    /** LoadingStatus.state. */
    public static final MutableStateFlow loadState = LoadingStatus.INSTANCE.getState();

    private LoadStateHolder() {
    }
}
