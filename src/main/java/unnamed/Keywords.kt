package unnamed

/** One CPU cluster as the CPU presets group cores: its CPU ids and maximum clock (MHz, null when unknown). */
class CoreGroup(@JvmField val id: List<Int>, @JvmField val freq: Double?)

/** The CPU ids of groups[from..to], in group order. */
fun coreIds(groups: List<CoreGroup>, from: Int, to: Int): List<Int> =
    if (from > to || from < 0 || to >= groups.size) emptyList() else groups.subList(from, to + 1).flatMap { it.id }

/** Adds a CPU preset pinned to cpus, one thread per CPU; a preset that would name no CPU is left out. */
fun addPreset(presets: MutableList<Any?>, id: String, label: String, cpus: List<Int>) {
    if (cpus.isNotEmpty()) {
        presets.add(AppDefaultPreset(id, label, cpus, cpus.size))
    }
}
