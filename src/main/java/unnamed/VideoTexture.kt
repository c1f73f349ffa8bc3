package unnamed

/** CPU lists as the kernel writes them ("0-3,6"): parsed to ids and formatted back. */
object VideoTexture {
    /** The CPU ids of a list such as "0-3,6"; an empty or unreadable list gives none. */
    @JvmStatic
    fun parseCpus(text: String): List<Int> = runCatching { ResultUtils.parseCpuList(text).map { (it as Number).toInt() } }.getOrDefault(emptyList())

    /** The ids as a kernel CPU list with ranges, e.g. [0, 1, 2, 3, 6] gives "0-3,6". */
    @JvmStatic
    fun formatCpus(cpus: Collection<*>): String {
        val sorted = cpus.map { (it as Number).toInt() }.distinct().sorted()
        val parts = ArrayList<String>()
        var i = 0
        while (i < sorted.size) {
            var j = i
            while (j + 1 < sorted.size && sorted[j + 1] == sorted[j] + 1) j++
            parts.add(if (j > i) "${sorted[i]}-${sorted[j]}" else "${sorted[i]}")
            i = j + 1
        }
        return parts.joinToString(",")
    }
}
