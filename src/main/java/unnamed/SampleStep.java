package unnamed;

/**
 * Renamed kotlinx.coroutines ChannelFlowOperator, as the lambda that hands it a collector
 * (BenchCoroutine case 6) calls it: emitTo is its suspend flowCollect.
 */
public interface SampleStep {
    /** Emits the upstream flow's values to collector; COROUTINE_SUSPENDED while suspended. */
    Object emitTo(PromptSource collector, Object continuation);
}
