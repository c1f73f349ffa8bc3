package unnamed

/**
 * What a generation reports back: its metrics. A GenerationResult carries them beside its text (the
 * client's generate); a BenchMetrics is its own (a self-test's result).
 */
interface GenerationStats {
    val metrics: BenchMetrics
}
