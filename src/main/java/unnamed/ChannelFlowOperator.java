package unnamed;

/**
 * A kotlinx.coroutines ChannelFlowOperator as the lambda that hands it a collector (BenchCoroutine
 * case 6) calls it: its suspend flowCollect.
 */
public interface ChannelFlowOperator {
    /** Emits the upstream flow's values to collector; COROUTINE_SUSPENDED while suspended. */
    Object flowCollect(PromptSource collector, Object continuation);
}
