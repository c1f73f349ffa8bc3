package unnamed

/**
 * A CPU preset a model can run on: id and label as the settings show them, facade the CPU ids its
 * threads are pinned to (empty: not pinned, the app's own default) and threads the thread count.
 */
class AppDefaultPreset(
    @JvmField val id: String,
    @JvmField val label: String,
    @JvmField val facade: List<Int>,
    @JvmField val threads: Int,
) {
    /** Whether the preset names CPUs to pin to; the app default does not. */
    fun isUsable(): Boolean = facade.isNotEmpty()
}
