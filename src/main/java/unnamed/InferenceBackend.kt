package unnamed

import kotlinx.serialization.json.JsonObject

/**
 * A loaded chat model that generates, as the inference service holds it (DelegatingLlmRuntime, in
 * its own process) and as the app reaches it across the process boundary (InferenceProcessClient).
 */
interface InferenceBackend {
    /** Summary of the backend that loaded, e.g. "MNN 3.6.1 · CPU 4 threads · ...". */
    val backendSummary: String get() = ""

    /** Metrics of the load's self-test generation, when the engine ran one. */
    val metrics: BenchMetrics? get() = null

    val taskMetrics: TaskMetrics? get() = null

    fun capabilities(): List<String> = emptyList()

    fun diagnostics(): Map<String, String> = emptyMap()

    /** Stops a generation in flight, where the backend can. */
    suspend fun cancel() {}

    /** Loads the request's model; returns the compute backend that really loaded. */
    suspend fun load(request: LoadRequest): ComputeBackend

    /**
     * Generates a reply to [messages]; [session] runs once per generated token and [callback]
     * receives each piece of text.
     */
    suspend fun generate(
        modelId: String,
        messages: List<ChatMessage>,
        tools: String?,
        maxTokens: Int,
        session: () -> Any?,
        callback: (Any?) -> Any?,
    ): GenerationResult

    /** The same, with plain functions: [onToken] and [onText] each receive every piece of text. */
    suspend fun generate(
        modelId: String,
        messages: List<ChatMessage>,
        tools: String?,
        maxTokens: Int,
        onToken: (String) -> Unit,
        onText: (String) -> Unit,
    ): GenerationResult =
        generate(
            modelId,
            messages,
            tools,
            maxTokens,
            object : () -> Any? {
                override fun invoke(): Any = Unit
            },
            object : (Any?) -> Any? {
                override fun invoke(value: Any?): Any {
                    onToken(value as String)
                    onText(value)
                    return Unit
                }
            },
        )

    suspend fun runJsonWorkload(workload: JsonObject, systemPrompt: String): GenerationResult =
        throw UnsupportedOperationException("${javaClass.simpleName} runs no JSON workloads")

    suspend fun sendJsonRequest(payload: JsonObject, modelId: String): InferenceResponse? {
        runJsonWorkload(payload, modelId)
        return null
    }

    suspend fun infer(payload: JsonObject, modelId: String): InferenceResponse =
        sendJsonRequest(payload, modelId) ?: error("inference returned no result")

    suspend fun sendControl() {}

    /** Frees what this backend holds, for good: the runtime's engine, or the client's binding. */
    suspend fun close() {}
}
