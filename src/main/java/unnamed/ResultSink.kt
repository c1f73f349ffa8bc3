package unnamed

/** Where a run's records go as they are made. */
fun interface ResultSink {
    fun accept(record: BenchRecord)
}
