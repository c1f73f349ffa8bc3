package unnamed

/** What the main button does for the selected model (BenchActivity.runConfig, BenchClickHandler variant 12). */
enum class ModelAction {
    RUN,
    DOWNLOAD,
    STOP_DOWNLOAD,
    NONE,
}
