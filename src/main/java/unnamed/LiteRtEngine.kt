package unnamed

import com.google.ai.edge.litertlm.LiteRtLmJni

/**
 * LiteRT-LM's Engine: the native engine built from [config]. [handle] is non-null while it is
 * initialized; [lock] guards it (conversations are opened under it). The engine is built with
 * benchmarking on while LiteRtFlags.encodeEnabled is set (LiteRT-LM's ExperimentalFlags.enableBenchmark).
 */
class LiteRtEngine(val config: EngineConfig) : AutoCloseable {
    val lock = Any()

    @Volatile
    var handle: Long? = null
        private set

    /** Builds the native engine; slow (it may write the optimization cache). */
    fun initialize() {
        synchronized(lock) {
            check(handle == null) { "Engine is already initialized." }
            val threads = (config.backend as? CpuBackendConfig)?.threads?.takeIf { it > 0 } ?: -1
            handle = LiteRtLmJni.nativeCreateEngine(
                config.modelPath, config.backend.name, "", "", config.maxNumTokens, -1, config.cacheDir,
                LiteRtFlags.encodeEnabled, null, "", "", "", threads, -1,
            )
        }
    }

    /** Frees the native engine. */
    override fun close() {
        synchronized(lock) {
            val current = checkNotNull(handle) { "Engine is not initialized." }
            LiteRtLmJni.nativeDeleteEngine(current)
            handle = null
        }
    }
}
