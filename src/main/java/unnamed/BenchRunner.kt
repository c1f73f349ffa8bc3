package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

/**
 * A benchmark run's handle: the run's kotlinx.coroutines Job (isActive, cancel, join), together
 * with the run's own work, handed in by whoever starts the run: [runStep] runs one run request
 * (run), [onTick] refreshes the run's live progress (tick; BenchCoroutine case 10 calls it every
 * 125 ms while the run's scope is active). A plain job (e.g. the sensor job) is wrapped with
 * BenchRunner(job).
 */
@OptIn(InternalCoroutinesApi::class)
class BenchRunner @JvmOverloads constructor(
    private val job: Job,
    private val runStep: (suspend (Any?) -> Any?)? = null,
    private val onTick: (() -> Unit)? = null,
) : Job by job {
    /** One progress refresh of the running benchmark. */
    fun tick() {
        onTick?.invoke()
    }

    /** Runs [request] (what BenchActivity.buildRunRequest builds) and returns its result. */
    suspend fun run(request: Any?): Any? {
        val step = checkNotNull(runStep) { "This job runs no bench requests" }
        return step(request)
    }

    /** ChildJob.parentCancelled: the parent was cancelled, so this run is cancelled with the parent's cause. */
    fun cancelFromParent(parent: Job) {
        job.cancel(parent.getCancellationException())
    }

    override fun toString(): String = "BenchRunner($job)"
}
