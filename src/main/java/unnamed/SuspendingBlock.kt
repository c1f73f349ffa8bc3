package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** A suspending block run for one flow value, emitting into collector (kotlinx.coroutines flow transform). */
internal interface SuspendingBlock<T> {
    suspend fun collect(collector: FlowCollector<T>, value: Any?)
}
