package unnamed

import java.io.File

/** File helpers: deleteFile removes a file or a whole directory tree. */
object FileUtils {
    /** Deletes [file] and everything under it; true when nothing of it is left. */
    @JvmStatic
    fun deleteFile(file: File): Boolean = file.deleteRecursively()
}
