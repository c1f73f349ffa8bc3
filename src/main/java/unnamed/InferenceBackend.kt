package unnamed

import kotlinx.serialization.json.JsonObject

/**
 * A loaded chat model that generates, as the inference service holds it (DelegatingLlmRuntime, in
 * its own process) and as the app reaches it across the process boundary (InferenceProcessClient).
 * The two sides name some members differently; each name hands on to the one an implementation
 * overrides.
 */
interface InferenceBackend {
    /** Summary of the backend that loaded, e.g. "MNN 3.6.1 · CPU 4 threads · ...". */
    val backendSummary: String get() = ""
    val summary: String get() = backendSummary

    /** Metrics of the load's self-test generation, when the engine ran one. */
    val metrics: BenchMetrics? get() = null
    val result: BenchMetrics? get() = metrics

    val taskMetrics: TaskMetrics? get() = null
    val runtimeDescription: TaskMetrics? get() = taskMetrics

    fun backendSummary(): String = summary

    fun capabilities(): List<String> = emptyList()

    fun diagnostics(): Map<String, String> = emptyMap()

    suspend fun prepare() {}

    /** Loads the request's model; returns the compute backend that really loaded. */
    suspend fun load(request: LoadRequest): ComputeBackend

    /** Frees what the last load holds. */
    suspend fun load() {}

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

    suspend fun shutdown() = load()

    suspend fun close() = shutdown()
}
