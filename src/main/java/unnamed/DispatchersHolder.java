package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The model-load status of this process (LoadingStatus.state) as the Java load jobs update it: a
 * renamed kotlinx.coroutines StateFlowImpl whose b is value and d is compareAndSet, where the flow
 * NULL surrogate (rk0.d) stands for null.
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
        return flow.compareAndSet(expect == rk0.d ? null : expect, update == rk0.d ? null : update);
    }
}
