/*
 * Runs one benchmark generation against the inference client, shaped by variant. Variant 0 builds
 * a summary prompt of numbered notes, sized to fit the token budget, and caps the answer at 32
 * tokens. Every other variant sends the given prompt unchanged with the budget as the token limit.
 * Variants 1 and above differ only in the callback codes they pass.
 */
package unnamed

import ai.minovel.provider.BenchActivity

class SummarizeBenchJob(
    private val client: InferenceProcessClient,
    private val model: RuntimeModel,
    private val activity: BenchActivity,
    private val budget: Int,
    private val prompt: String,
    private val variant: Int = 0,
) {
    suspend fun run(): GenerationStats = when (variant) {
        0 -> {
            val note = BenchActivity.localizedNote(activity.answerLength)
            val prefix = "Read the numbered benchmark notes. Summarize the three recurring facts in one sentence in ${activity.answerLength}.\n"
            val summaryPrompt = StringBuilder(prefix)
            var chars = prefix.codePointCount(0, prefix.length)
            var bytes = prefix.toByteArray(Charsets.UTF_8).size
            var index = 1
            // Add numbered notes until the estimated prompt size plus a small margin would exceed the budget
            while (true) {
                val line = "$index. $note\n"
                chars += line.codePointCount(0, line.length)
                bytes += line.toByteArray(Charsets.UTF_8).size
                // The token estimate is the larger of the code-point count and half the UTF-8
                // bytes, rounded up, plus a margin of 8. For example, 500 chars and 900 bytes give
                // max(500, 450) + 8 = 508, which still fits a budget of 512.
                if (maxOf(chars, (bytes + 1) / 2) + 8 > budget) break
                summaryPrompt.append(line)
                index += 1
            }
            // In this variant the given prompt goes only to ChunkCallback, and the built summary
            // prompt is what the model receives.
            client.generate(model.id, listOf(ChatMessage("user", summaryPrompt.toString())), null, 32, ChunkCallback(activity, prompt, 2), BenchActivityCallback(activity, 13))
        }
        1 ->
            client.generate(model.id, listOf(ChatMessage("user", prompt)), null, budget, BenchSupplier(activity, 18), BenchActivityCallback(activity, 14))
        else ->
            client.generate(model.id, listOf(ChatMessage("user", prompt)), null, budget, BenchSupplier(activity, 19), BenchActivityCallback(activity, 16))
    }
}
