package unnamed

/** The results tabs. */
enum class ResultView {
    TABLE,
    BARS,
    CONTEXT,
    HEAT,
}
