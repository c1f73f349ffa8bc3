package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Collector that cancels and awaits the job started for the previous value,
 * then runs the block for the new value in a freshly launched child coroutine.
 */
internal class ScopedFlowCollector(
    private val scope: Ref.ObjectRef<Job?>,
    private val collectorScope: CoroutineScope,
    private val block: SuspendingBlock<*>,
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val oldJob = scope.element
        oldJob?.cancel(ChildJobCancellationException("Child of the scoped flow was cancelled"))
        // Joining before launching means the previous block has fully ended before the next one
        // starts, so at most one runs at a time.
        oldJob?.join()

        val newJob = collectorScope.launch {
            block.collect(downstream, value)
        }

        // Stored so the next emit can cancel this job.
        scope.element = newJob
    }
}
