package unnamed

/** A run in progress: its items, the index of the one running, and the records so far. */
class BenchSession(@JvmField val items: List<BenchItem>) {
    @JvmField var index: Int = 0
    @JvmField val records = ArrayList<BenchRecord>()
}
