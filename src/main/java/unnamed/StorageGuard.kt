package unnamed

import android.content.Context
import android.text.format.Formatter
import java.io.File

/** Free-space check before large files are written. */
object StorageGuard {
    /** Throws IllegalStateException when [directory]'s volume has less than [requiredFreeBytes] usable. */
    fun ensureFreeSpace(context: Context, directory: File, requiredFreeBytes: Long, operation: String) {
        val free = directory.usableSpace
        check(free >= requiredFreeBytes) {
            "not enough free space for $operation: ${Formatter.formatShortFileSize(context, requiredFreeBytes)} needed, " +
                "${Formatter.formatShortFileSize(context, free)} free"
        }
    }
}
