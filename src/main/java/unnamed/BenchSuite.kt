package unnamed

/**
 * One suite of a benchmark level, shown as label: kind names the test ("short", "context",
 * "answer", "sustained"), budget is its prompt or answer size in tokens, variant the
 * SummarizeBenchJob prompt variant it runs.
 */
class BenchSuite(
    @JvmField val kind: String,
    @JvmField val label: String,
    @JvmField val budget: Int,
    @JvmField val variant: Int,
)
