package unnamed

/** BenchActivityTask under the name BenchCoroutine starts the sampler by. */
typealias BenchSuspendTask = BenchActivityTask
