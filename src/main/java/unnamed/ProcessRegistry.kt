package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * The inference processes this app has bound: entries holds each live client under its owner's
 * callbacks; pids the process ids registered for thread pinning.
 */
internal object ProcessRegistry {
    val entries = ConcurrentHashMap<ModelCallbacks, InferenceProcessClient>()

    @JvmField
    val pids = ConcurrentHashMap<Any, Int>()
}

/** Who owns an InferenceProcessClient: the registry key, the lifecycle and the paths it was made with. */
typealias ModelCallbacks = Any
typealias ClientLifecycle = Any
typealias PlatformPaths = Any

/** One generation in flight: its callbacks and the text streamed so far. */
class PendingGeneration(val session: () -> Any?, val callback: (Any?) -> Any?) {
    val text = StringBuilder()
}

/** The compute backend and summary each model last loaded with, as the inference process verified it. */
object CacheMetadata {
    class VerifiedBenchmark(val compute: ComputeBackend, val backendSummary: String, val verifiedAtMs: Long, val validDays: Int)

    val verified = ConcurrentHashMap<String, VerifiedBenchmark>()

    fun writeVerifiedBenchmark(request: LoadRequest, compute: ComputeBackend, backendSummary: String, validDays: Int) {
        verified[request.model.id] = VerifiedBenchmark(compute, backendSummary, System.currentTimeMillis(), validDays)
    }
}
