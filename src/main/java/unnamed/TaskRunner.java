package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.StateFlowKt;

/** Publishes a new model-load step of this process: kotlinx.coroutines MutableStateFlow.update on LoadingStatus.state. */
public final class TaskRunner {
    private TaskRunner() {
    }

    /** Replaces the current load step with update applied to it. */
    public static void submit(Function1<? super LoadStatus, ? extends LoadStatus> update) {
        StateFlowKt.update(LoadingStatus.INSTANCE.getState(), update);
    }
}
