package unnamed

/**
 * A backend's self-test: loads the model on that backend and runs one real generation; its metrics
 * rank the backends.
 */
object SelfTest {
    const val PROMPT =
        "From the text \"Customer Maria has 3 blue and 4 green items\", return one JSON object with ok=true, name=\"Maria\" (name only) and sum=7. No explanation."

    suspend fun measure(loader: BackendModelLoader, request: LoadRequest, backend: ComputeBackend): BenchMetrics {
        loader.loadIntoMemory(request.copy(backend = backend))
        val result = loader.generate(
            listOf(ChatMessage("user", PROMPT)),
            null,
            48,
            IgnoredOutput.session,
            IgnoredOutput.text,
        )
        check(result.metrics.generatedTokens > 0) { "backend returned no tokens" }
        return result.metrics
    }
}
