package unnamed

/** The main screen's tabs. */
enum class BenchTab {
    TEST,
    RESULTS,
}
