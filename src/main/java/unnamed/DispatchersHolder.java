package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/**
 * The model-load status of this process (LoadingStatus.state) as the Java load jobs update it: a
 * renamed kotlinx.coroutines StateFlowImpl whose b is value and d is compareAndSet, where the flow
 * NULL surrogate (NullSurrogateKt.NULL) stands for null.
 */
public final class DispatchersHolder {
    /** LoadingStatus.state. */
    public static final DispatchersHolder loadState = new DispatchersHolder(LoadingStatus.INSTANCE.getState());

    private final MutableStateFlow<Object> flow;

    @SuppressWarnings("unchecked")
    private DispatchersHolder(MutableStateFlow<?> flow) {
        this.flow = (MutableStateFlow<Object>) flow;
    }

    /** The current value. */
    public Object b() {
        return flow.getValue();
    }

    /** Sets update when the value is still expect; false when another update came first. */
    public boolean d(Object expect, Object update) {
        return flow.compareAndSet(expect == NullSurrogateKt.NULL ? null : expect, update == NullSurrogateKt.NULL ? null : update);
    }
}
