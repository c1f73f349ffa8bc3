package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** kotlinx.coroutines' ChannelFlowTransformLatest (transformLatest): the upstream flow and the transform run for each of its values. */
internal class ChannelFlowTransformLatest(
    val upstream: Flow<Any?>,
    private val transform: suspend FlowCollector<Any?>.(Any?) -> Unit,
) : SuspendingBlock<Any?> {
    /** Runs the transform for value, emitting into collector. */
    suspend fun runner(collector: FlowCollector<Any?>, value: Any?) {
        collector.transform(value)
    }

    override suspend fun collect(collector: FlowCollector<Any?>, value: Any?) = runner(collector, value)
}
