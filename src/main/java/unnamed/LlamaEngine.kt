package unnamed

/**
 * One on-device LLM runtime as DelegatingLlmRuntime drives it: runBenchmark loads the request's
 * model and self-tests it, generate chats with the loaded model, unload frees it.
 */
interface LlamaEngine {
    /** What the last runBenchmark loaded and measured, e.g. "MNN 3.6.1 · CPU 4 threads · ...". */
    val backendSummary: String

    /** The self-test metrics of the last runBenchmark. */
    val metrics: BenchMetrics?

    /** Stops a generation in flight, where the engine can. */
    suspend fun cancel()

    /** Frees the loaded model. */
    suspend fun unload()

    /** Frees the engine for good when its runtime closes (the service's unload); by default as [unload]. */
    suspend fun close() = unload()

    /** Loads the request's model and self-tests it; returns the compute backend that runs it. */
    suspend fun runBenchmark(request: LoadRequest): ComputeBackend

    /** [session] runs once per generated token, [onToken] receives each piece of text. */
    suspend fun generate(
        messages: List<ChatMessage>,
        system: String?,
        max: Int,
        session: () -> Any?,
        onToken: (Any?) -> Any?,
    ): GenerationResult
}

/** A session and a text callback that ignore what they get, for self-test generations. */
object IgnoredOutput {
    val session: () -> Any? = { Unit }
    val text: (Any?) -> Any? = { Unit }
}
