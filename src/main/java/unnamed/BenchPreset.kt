package unnamed

/** A benchmark level: which suites a run takes (BenchActivity.benchLevel, kept in bench_settings). */
enum class BenchPreset {
    QUICK,
    MODEL,
    FULL,
    CUSTOM,
}
