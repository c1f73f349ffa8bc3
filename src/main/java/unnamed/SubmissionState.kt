package unnamed

/** Where a result stands: counted in the public ranking, waiting to be sent, or kept on this phone only. */
enum class SubmissionState {
    COUNTED,
    WAITING,
    LOCAL,
    ;

    companion object {
        /**
         * What a send of the results outbox (ReportOutbox.sendPendingReports) means for its results:
         * SENT counted, WAITING waiting; LOCAL (the results outbox is never uploaded in this build),
         * OFF (sharing results is off) and REFUSED (the server dropped it) leave them on this phone.
         */
        @JvmStatic
        fun of(status: UploadStatus): SubmissionState = when (status) {
            UploadStatus.SENT -> COUNTED
            UploadStatus.WAITING -> WAITING
            UploadStatus.LOCAL, UploadStatus.OFF, UploadStatus.REFUSED -> LOCAL
        }
    }
}
