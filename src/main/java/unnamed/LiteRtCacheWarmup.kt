/*
 * Warms a LiteRT-LM engine's cache in cacheDir by preparing the engine and running one short
 * extraction prompt. It then checks that the reply holds a JSON object and, unless
 * allowSlowValidation is set or the request sets minDecodeTokens above zero, that decode speed
 * reaches the model's useful minimum. Only after these checks does it write a ready marker, first
 * to a temp file that is then renamed into place, and it returns the run's metrics.
 */
package unnamed

import java.io.File
import java.util.Locale

internal class LiteRtCacheWarmup(
    private val runtime: LiteRtLmProvider,
    private val request: LoadRequest,
    private val backend: ComputeBackend,
    private val cacheDir: File,
    private val allowSlowValidation: Boolean,
) {

    suspend fun runCacheOptimization(): BenchMetrics {
        val model = request.model
        runtime.prepareEngine(model, backend, request.contextTokens, cacheDir, request.cpuThreads(fallback = 4))
        val result = runtime.generate(
            listOf(
                ChatMessage(
                    role = "user",
                    content = "From the text \"Customer Maria has 3 blue and 4 green items\", " +
                        "return one JSON object with ok=true, name=\"Maria\" (name only) and sum=7. No explanation.",
                ),
            ),
            null,
            48,
            ChannelBuilder(5),
            ExtractorFunction(23),
        )
        extractJsonObject(result.text)
        if (!allowSlowValidation && request.minDecodeTokens <= 0) {
            check(result.metrics.decodeTps >= model.minimumUsefulDecodeTokensPerSecond) {
                "decode %.1f tok/s is below useful minimum %.1f tok/s".format(Locale.US, result.metrics.decodeTps, model.minimumUsefulDecodeTokensPerSecond)
            }
        }
        val pending = File(cacheDir, ".ompera-ready.tmp")
        pending.writeText("litertlm-0.15.0-text-v1\n")
        val ready = File(cacheDir, ".ompera-ready")
        // File.renameTo may fail when the target already exists, so any old marker is removed
        // first.
        if (ready.exists()) ready.delete()
        require(pending.renameTo(ready)) { "cannot finalize LiteRT-LM optimization cache" }
        return result.metrics
    }
}
