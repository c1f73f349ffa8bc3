package unnamed

/** BenchSample under the name BenchCoroutine's live monitor reads it by. */
typealias SensorSample = BenchSample
