package unnamed

/**
 * A generation's result as an engine that times nothing itself builds it (ExecuTorchRunner): its text
 * and generated token count; the other metrics stay 0. [backend] names what ran it, which
 * GenerationResult does not carry.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun GenerationRuntime(text: String, completionTokens: Int, backend: String): GenerationResult =
    GenerationResult(text, BenchMetrics(0.0, 0L, 0.0, completionTokens.toLong(), 0.0))

/** Token count of [text] by the usual rule of thumb of 4 characters a token, rounded up. */
fun approximateTokenCount(text: String): Int = (text.length + 3) / 4
