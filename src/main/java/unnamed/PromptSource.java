package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * kotlinx.coroutines' FlowCollector: receives the values of a flow. Code written as a
 * state machine (BenchCoroutine) calls emit with its continuation explicitly.
 */
public interface PromptSource extends FlowCollector<Object> {
    /**
     * emit(value) called with an explicit continuation (a kotlin.coroutines.Continuation): returns
     * COROUTINE_SUSPENDED when the collector suspends, and resumes continuation later.
     */
    @SuppressWarnings("unchecked")
    default Object emit(Object value, Object continuation) {
        return emit(value, (Continuation<? super Unit>) continuation);
    }
}
