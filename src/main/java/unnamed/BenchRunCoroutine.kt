/*
 * Runs one benchmark item by launching RankingRefreshCoroutine as an async job in the caller's
 * scope. While it runs, the job is published as the activity's stopHandle so other code can reach
 * it. The handle is cleared whether the job completes, fails or is cancelled.
 */
package unnamed

import ai.minovel.provider.BenchActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class BenchRunCoroutine(
    private val activity: BenchActivity,
    private val map: HashMap<*, *>,
    private val client: InferenceProcessClient,
    private val runtimeModel: RuntimeModel,
    private val item: BenchItem,
    private val errorHolder: ErrorHolder,
    private val suite: BenchSuite,
    private val runIndex: Int,
    private val options: RunConfig,
    private val retry: Boolean
) {
    suspend fun invokeSuspend(scope: CoroutineScope): BenchRecord? {
        val job = scope.async {
                RankingRefreshCoroutine(activity, map, client, runtimeModel, item, errorHolder, suite, runIndex, options, retry).invokeSuspend()
        }
        activity.stopHandle = job

        try {
            // await rethrows any failure from the job, and the finally block still clears the
            // handle.
            return job.await()
        } finally {
            activity.stopHandle = null
        }
    }
}
