package unnamed

import android.content.Context
import kotlinx.serialization.json.JsonObject

/**
 * [InferenceBackend] that forwards to the [LlamaEngine] chosen by the last
 * [load] call, picked from the runtime of [LoadRequest.model]:
 *  - ExecuTorch            → [ExecuTorchRunner]
 *  - MNN                   → [MnnEngine]
 *  - llama.cpp             → [LlamaCppEngine]
 *  - JalviMex GGUF / QAIRT   → [BackendModelLoader]
 *  - LiteRT-LM             → [LiteRtLmProvider]
 * Any other runtime is rejected.
 */
class DelegatingLlmRuntime(private val context: Context) : InferenceBackend {
    /**
     * Empty until load has chosen an engine, and again after unload().
     */
    override val backendSummary: String get() = delegate?.backendSummary ?: ""

    override val metrics: BenchMetrics? get() = delegate?.metrics

    private var delegate: LlamaEngine? = null

    override suspend fun cancel() {
        delegate?.cancel()
    }

    /**
     * Frees the current engine and drops it, so generate fails until the next load.
     */
    suspend fun unload() {
        delegate?.unload()
        delegate = null
    }

    /** Closes the current engine for good (the service's unload) and drops it. */
    override suspend fun close() {
        delegate?.close()
        delegate = null
    }

    /**
     * Releases the previous runtime, picks the one for [LoadRequest.model], keeps it as
     * [delegate] and runs its [LlamaEngine.runBenchmark]. Returns the effective backend.
     */
    override suspend fun load(request: LoadRequest): ComputeBackend {
        unload() // release the previous runtime
        val engine: LlamaEngine = when (request.model.runtime) {
            ModelRuntime.LITERT_LM -> LiteRtLmProvider(context)
            ModelRuntime.EXECUTORCH -> ExecuTorchRunner(context)
            ModelRuntime.MNN -> MnnEngine(context)
            ModelRuntime.JALVIMEX_GGUF, ModelRuntime.JALVIMEX_QAIRT -> BackendModelLoader(context)
            ModelRuntime.LLAMA_CPP -> LlamaCppEngine(context)
            else -> throw IllegalStateException("${request.model.runtime.id} is not an LLM runtime")
        }
        // Kept before the benchmark runs, so an engine whose benchmark throws can still be freed
        // by a later unload().
        delegate = engine
        return engine.runBenchmark(request)
    }

    /**
     * This runtime only runs LLM chat; JSON workloads always fail.
     */
    override suspend fun runJsonWorkload(workload: JsonObject, systemPrompt: String): GenerationResult =
        throw IllegalStateException("Bench executes LLM workloads")

    override suspend fun generate(
        maxTokens: String,
        messages: List<ChatMessage>,
        isOllama: String?,
        overrides: Int,
        modelOverride: () -> Any?,
        onToken: (Any?) -> Any?,
    ): GenerationResult {
        // Throws IllegalArgumentException when no engine has been selected.
        val engine = requireNotNull(delegate)
        // Passed by position: isOllama as the system prompt, overrides as the token limit,
        // modelOverride as the session.
        return engine.generate(messages, isOllama, overrides, modelOverride, onToken)
    }

    override val taskMetrics: TaskMetrics? get() = null
}

