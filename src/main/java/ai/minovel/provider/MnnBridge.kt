package ai.minovel.provider

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import unnamed.BenchMetrics
import unnamed.Utf8TextSink
import unnamed.GenerationResult

/**
 * JNI bridge to the native MNN runtime.
 */
internal object MnnBridge {
    /**
     * Runs on first access to the object, so the library is loaded before any external function is
     * called.
     */
    init {
        System.loadLibrary("ompera_mnn")
    }

    /**
     * @param configPath path to the engine configuration
     * @param overrides  configuration overrides passed to the engine
     * @return native engine handle
     */
    external fun nativeCreate(configPath: String, overrides: String): Long

    /**
     * Takes a handle returned by nativeCreate.
     */
    external fun nativeDestroy(handle: Long)

    /**
     * Runs one generation; produced text is delivered through [sink].
     */
    external fun nativeGenerate(
        handle: Long,
        prompt: String,
        maxTokens: Int,
        sink: MnnTextSink,
    ): LongArray

    /**
     * Creates an engine for the model whose MNN config.json is [configPath], with the config JSON that
     * LoadCoroutine kind 3 writes (OpenCL when [gpu] is set, whose thread_num 68 is MNN's GPU mode,
     * else [threads] CPU threads; greedy sampling), plus a context of [contextTokens] tokens and
     * [maxNewTokens] as the default reply limit (max_all_tokens, max_new_tokens). Returns the native
     * handle, 0 when the load failed.
     */
    fun nativeLoad(configPath: String, contextTokens: Int, threads: Int, gpu: Boolean, maxNewTokens: Int): Long =
        nativeCreate(
            configPath,
            buildJsonObject {
                put("backend_type", if (gpu) "opencl" else "cpu")
                put("thread_num", if (gpu) 68 else threads)
                put("sampler_type", "greedy")
                put("max_all_tokens", contextTokens)
                put("max_new_tokens", maxNewTokens)
            }.toString(),
        )

    /**
     * Generates at most [maxTokens] tokens for the already templated [prompt]; the text reaches
     * [sink]. nativeGenerate returns MNN's counters {prompt tokens, generated tokens, prefill
     * microseconds, decode microseconds}; the first token comes out of the prefill, so its time is the
     * time to first token. Null when the native side returned no counters.
     */
    fun nativeSubmit(handle: Long, prompt: String, maxTokens: Int, sink: Utf8TextSink): GenerationResult? {
        val stats: LongArray? = nativeGenerate(handle, prompt, maxTokens, sink)
        if (stats == null || stats.size < 4) return null
        sink.finish()
        val promptTokens = stats[0]
        val generatedTokens = stats[1]
        val prefillSeconds = stats[2] / 1_000_000.0
        val decodeSeconds = stats[3] / 1_000_000.0
        val metrics = BenchMetrics(
            prefillSeconds * 1000.0,
            promptTokens,
            if (prefillSeconds > 0) promptTokens / prefillSeconds else 0.0,
            generatedTokens,
            if (decodeSeconds > 0) generatedTokens / decodeSeconds else 0.0,
        )
        return GenerationResult(sink.text, metrics)
    }
}
