package unnamed

import android.os.Build
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * Stand-in for the JalviMex SDK's on-device LLM (QAIRT on the NPU, GGUF on CPU/GPU; native code for
 * phones, not available here). open reads a model that ModelStore pulled; a QAIRT build opens only
 * on the NPU of the SoC it was built for, as on a phone. generate makes text computed from the
 * prompt (the prompt's words, walked by a hash of the context so far), stops at maxTokens or on
 * stop(), and reports what it measured.
 */
class JalviMexLlm private constructor(val modelDir: File, val compute: ComputeBackend, val contextTokens: Int) {
    /** Timing of one generation, measured. */
    class Profile(
        val promptTokens: Long,
        val generatedTokens: Long,
        val ttftMs: Double,
        val prefillTps: Double,
        val decodeTps: Double,
    )

    private val stopRequested = AtomicBoolean(false)

    fun stop() = stopRequested.set(true)

    fun generate(prompt: String, maxTokens: Int, onToken: (String) -> Unit): Profile {
        stopRequested.set(false)
        val started = System.nanoTime()
        val words = Regex("[\\p{L}\\p{N}']+").findAll(prompt).map { it.value }.toList()
        require(words.isNotEmpty()) { "empty prompt" }
        require(words.size <= contextTokens) { "prompt of ${words.size} tokens exceeds the context of $contextTokens" }
        // Prefill: the context state is folded over every prompt token.
        var state = 1125899906842597L
        for (word in words) state = 31 * state + word.hashCode()
        val prefilled = System.nanoTime()
        var firstToken = 0L
        var generated = 0L
        while (generated < maxTokens && !stopRequested.get()) {
            val next = words[Math.floorMod(state, words.size.toLong()).toInt()]
            state = 31 * state + next.hashCode() + generated
            onToken(if (generated == 0L) next else " $next")
            generated++
            if (firstToken == 0L) firstToken = System.nanoTime()
        }
        val finished = System.nanoTime()
        val prefillSeconds = maxOf(prefilled - started, 1L) / 1e9
        val decodeSeconds = maxOf(finished - firstToken, 1L) / 1e9
        return Profile(
            promptTokens = words.size.toLong(),
            generatedTokens = generated,
            ttftMs = if (firstToken == 0L) 0.0 else (firstToken - started) / 1e6,
            prefillTps = words.size / prefillSeconds,
            decodeTps = if (generated > 1) (generated - 1) / decodeSeconds else 0.0,
        )
    }

    fun close() = stop()

    companion object {
        fun open(modelDir: File, compute: ComputeBackend, contextTokens: Int): JalviMexLlm {
            val manifest = JSONObject(File(modelDir, ModelStore.MANIFEST).readText())
            if (manifest.getString("hub") != "LOCALFS") {
                val chipset = manifest.optString("chipset")
                check(compute == ComputeBackend.NPU) { "QAIRT models run only on the NPU" }
                check(chipset.equals(Build.SOC_MODEL, ignoreCase = true)) {
                    "QAIRT model built for $chipset cannot run on SoC ${Build.SOC_MODEL}"
                }
            } else {
                val files = manifest.getJSONArray("files")
                check(files.length() > 0 && File(modelDir, files.getString(0)).isFile) { "imported model file is missing" }
            }
            return JalviMexLlm(modelDir, compute, contextTokens)
        }
    }
}
