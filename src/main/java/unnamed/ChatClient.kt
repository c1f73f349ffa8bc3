package unnamed

import kotlin.coroutines.Continuation

/**
 * One chat model reached through an [InferenceBackend] (the inference service's runtime, or the app's
 * client across the process boundary) as the backend self-test drives it: [load] a request, then
 * [generate] replies from that model without naming it again.
 */
class ChatClient(private val runtime: InferenceBackend) {
    private var modelId: String? = null

    /** Loads the request's model; returns the compute backend that runs it. */
    suspend fun load(request: LoadRequest): ComputeBackend {
        val compute = runtime.load(request)
        modelId = request.model.id
        return compute
    }

    /** A reply from the loaded model; [onToken] and [onText] each receive every piece of text. */
    suspend fun generate(
        messages: List<ChatMessage>,
        tools: String?,
        maxTokens: Int,
        onToken: (String) -> Unit,
        onText: (String) -> Unit,
    ): GenerationResult =
        runtime.generate(checkNotNull(modelId) { "no model is loaded" }, messages, tools, maxTokens, onToken, onText)

    /** [generate] for a state machine that passes its own continuation (BenchCoroutine case 8). */
    fun chat(
        messages: List<ChatMessage>,
        tools: String?,
        maxTokens: Int,
        onToken: (String) -> Unit,
        onProgress: (String) -> Unit,
        continuation: Continuation<*>,
    ): Any? = callSuspending(continuation) { generate(messages, tools, maxTokens, onToken, onProgress) }
}
