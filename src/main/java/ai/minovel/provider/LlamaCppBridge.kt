package ai.minovel.provider

import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.put
import unnamed.BenchMetrics
import unnamed.ChatMessage
import unnamed.GenerationResult
import unnamed.IgnoredOutput

internal class LlamaCppBridge(nativeLibraryDirectory: String) {
    private external fun nativeInit(nativeLibraryDirectory: String)
    external fun load(modelPath: String, contextTokens: Int, threads: Int)
    external fun preparePrompt(messagesJson: String, toolsJson: String?, maxTokens: Int)
    external fun nextToken(): String
    external fun stop()
    external fun unload()
    external fun metrics(): DoubleArray

    /**
     * One chat completion on the model the bridge holds: the GGUF at [modelPath], loaded with
     * [contextTokens] and [threads] (LlamaCppEngine's BenchWorker job 9, or [benchmark]). Prompts it
     * with [messages] (a JSON array of {role, content}) and [toolsJson], and reads up to [maxTokens]
     * pieces from nextToken, which returns "" once the generation has ended (end of sequence, token
     * limit or stop()). Each piece runs [session] once and goes to [onToken].
     */
    @Suppress("UNUSED_PARAMETER")
    fun complete(
        modelPath: String,
        contextTokens: Int,
        threads: Int,
        messages: List<ChatMessage>,
        toolsJson: String?,
        maxTokens: Int,
        session: () -> Any?,
        onToken: (Any?) -> Any?,
    ): GenerationResult {
        val messagesJson = buildJsonArray {
            messages.forEach { addJsonObject { put("role", it.role); put("content", it.content) } }
        }.toString()
        preparePrompt(messagesJson, toolsJson, maxTokens)
        val text = StringBuilder()
        var count = 0
        while (count < maxTokens) {
            val piece = nextToken()
            if (piece.isEmpty()) break
            count++
            session.invoke()
            text.append(piece)
            onToken.invoke(piece)
        }
        return GenerationResult(text.toString(), lastMetrics())
    }

    /**
     * The self-test: loads the GGUF at [modelPath] with [contextTokens] and [threads], runs one short
     * completion of a fixed question and unloads it on every path; its metrics.
     */
    fun benchmark(modelPath: String, contextTokens: Int, threads: Int): BenchMetrics {
        load(modelPath, contextTokens, threads)
        try {
            return complete(
                modelPath,
                contextTokens,
                threads,
                listOf(ChatMessage("user", "How many films can someone watch in 2 hours?")),
                null,
                48,
                IgnoredOutput.session,
                IgnoredOutput.text,
            ).metrics
        } finally {
            unload()
        }
    }

    /** metrics() of the last generation: {ttft ms, prompt tokens, prefill tok/s, generated tokens, decode tok/s}. */
    private fun lastMetrics(): BenchMetrics {
        val m = metrics()
        return BenchMetrics(m[0], m[1].toLong(), m[2], m[3].toLong(), m[4])
    }

    companion object {
        /**
         * Runs once when the class initialises, before any instance's nativeInit call.
         */
        init { System.loadLibrary("ompera_llama") }
    }

    init { nativeInit(nativeLibraryDirectory) }
}
