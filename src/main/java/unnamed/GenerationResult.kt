package unnamed

/** The text one generation produced and its measured metrics. */
data class GenerationResult(val text: String, val metrics: BenchMetrics)

/** The engines' generate returns it as DirectionConfig: one type. */
typealias DirectionConfig = GenerationResult
