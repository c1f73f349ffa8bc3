package unnamed

/** The text one generation produced and its measured metrics. */
data class GenerationResult(val text: String, override val metrics: BenchMetrics) : GenerationStats
