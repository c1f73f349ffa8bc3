package unnamed

/** Told what a run's item is doing, as a status line. */
fun interface ProgressCallback {
    fun onProgress(item: BenchItem, status: String)
}
