package unnamed

/**
 * One model load: the catalog model, the requested compute backend, the context size in tokens, the
 * summary of the backend that loaded and a CPU thread override (0 for none).
 */
data class LoadRequest(
    @JvmField val model: RuntimeModel,
    @JvmField val compute: ComputeBackend,
    @JvmField val concurrency: Int,
    @JvmField val contextTokens: Int,
    @JvmField val backendSummary: String,
    @JvmField val cpuThreads: Int,
) {
    /**
     * A minimum decode token count for the load's self-test; while one is set (> 0) LiteRtCacheWarmup
     * skips the model's decode-speed floor. 0: no load sets one.
     */
    @JvmField val minDecodeTokens: Int = 0

    /** The CPU thread override, or [fallback] when there is none (0 or less). */
    fun cpuThreads(fallback: Int): Int = if (cpuThreads > 0) cpuThreads else fallback

    companion object {
        /** [cpuThreads] of [request], as the Java engine jobs call it. */
        @JvmStatic
        fun cpuThreads(request: LoadRequest, fallback: Int): Int = request.cpuThreads(fallback)
    }

    /** The same load on another compute backend. */
    fun copy(backend: ComputeBackend): LoadRequest = copy(compute = backend)
}
