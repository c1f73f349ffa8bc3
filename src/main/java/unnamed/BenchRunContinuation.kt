package unnamed

import ai.minovel.provider.BenchActivity
import kotlinx.coroutines.coroutineScope

/**
 * Runs one bench request built from [model] and [options] on [runner].
 */
internal suspend fun BenchActivity.runBenchRequest(
    runner: BenchRunner,
    model: RuntimeModel,
    options: RunConfig
) = runner.run(BenchActivity.buildRunRequest(model, options.settings, options.iterations()))

/**
 * Runs the bench for [model] inside its own coroutine scope.
 */
internal suspend fun BenchActivity.runBenchInScope(
    runner: BenchRunner,
    model: RuntimeModel,
    options: RunConfig
) = coroutineScope {
    // coroutineScope returns only after every child launched here has completed, and a failing
    // child cancels the rest.
    runModelBench(this, runner, model, options)
}
