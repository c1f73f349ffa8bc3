package unnamed

/**
 * What a run takes: its items, the level they came from, the generation settings of each model
 * run (null: the suites' own) and how many times each runs.
 */
class RunConfig(
    @JvmField val items: List<BenchItem>,
    @JvmField val level: BenchPreset,
    @JvmField val settings: Any? = null,
    private val repeats: Int = 1,
) {
    fun iterations(): Int = repeats
}
