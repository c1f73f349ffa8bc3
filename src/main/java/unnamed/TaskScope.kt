package unnamed

/** Renamed kotlinx.coroutines.CoroutineScope: the receiver of BenchCoroutine's launched bodies. */
typealias TaskScope = kotlinx.coroutines.CoroutineScope
