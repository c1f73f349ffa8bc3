package unnamed

/** The metric the results show: output (decode) tokens/s, input (prefill) tokens/s, time to first token, peak heat. */
enum class ResultMetric {
    OUTPUT,
    INPUT,
    FIRST,
    HEAT,
}
