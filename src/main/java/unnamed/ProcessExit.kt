package unnamed

/** Why Android ended a process, as ApplicationExitInfo reports it. */
enum class ExitReason { ANR, CRASH, LOW_MEMORY, NATIVE_CRASH, OTHER }

/** One exit of the inference process: its reason, pid, time and memory at the end (bytes). */
data class ProcessExit(
    val reason: ExitReason,
    val pid: Int,
    val timestampMs: Long,
    val pssBytes: Long,
    val rssBytes: Long,
)

/** Memory unit conversions. */
object MemoryUnits {
    fun kbToBytes(kb: Long): Long = kb * 1024L
}
