/*
 * Loads the model with the given compute backend, runs a short fixed extraction prompt and checks
 * the answer. It returns the generation stats only when the decode rate reaches the model's
 * minimum useful rate, and otherwise throws.
 */
package unnamed

import java.util.Locale

internal class DecodeSpeedCheck(
    private val backend: ChatClient,
    private val config: LoadRequest,
    private val settings: ComputeBackend
) {
    suspend fun invokeSuspend(): GenerationStats {
        backend.load(config.copy(backend = settings))
        val messages = listOf(
            ChatMessage(
                "user",
                "From the text \"Customer Maria has 3 blue and 4 green items\", return one JSON object with ok=true, name=\"Maria\" (name only) and sum=7. No explanation."
            )
        )
        val result = backend.generate(messages, null, 48, { }, { })
        ProbeChecks.checkAnswer(result.text)
        val stats = result.metrics
        if (stats.generatedTokens > 0L) {
            val decodeRate = stats.decodeTps
            // For example, a minimum of 5.0 and a decode rate of 4.2 fail with "decode 4.2 tok/s
            // is below the useful minimum 5.0 tok/s".
            if (decodeRate >= config.model.minimumUsefulDecodeTokensPerSecond) {
                return stats
            }
            // error throws IllegalStateException, while zero tokens throws
            // IllegalArgumentException, so callers can tell the two failures apart by type.
            error(
                String.format(
                    Locale.US,
                    "decode %.1f tok/s is below the useful minimum %.1f tok/s",
                    decodeRate,
                    config.model.minimumUsefulDecodeTokensPerSecond
                )
            )
        }
        throw IllegalArgumentException("backend returned no tokens")
    }
}
