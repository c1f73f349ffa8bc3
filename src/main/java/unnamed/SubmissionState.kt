package unnamed

/** Where a result stands: counted in the public ranking, waiting to be sent, or kept on this phone only. */
enum class SubmissionState {
    COUNTED,
    WAITING,
    LOCAL,
}
