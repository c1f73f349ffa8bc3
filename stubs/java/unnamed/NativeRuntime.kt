package unnamed

import android.content.Context
import java.io.File

/**
 * Stand-in for the JalviMex SDK's native runtime (a native library for Android phones, not
 * available here). initialize gives it the folder where ModelStore keeps pulled models.
 */
object NativeRuntime {
    @Volatile
    private var modelsDir: File? = null

    fun initialize(context: Context) {
        modelsDir = File(context.filesDir, "jalvimex/models").apply { mkdirs() }
    }

    fun modelsDir(): File = modelsDir ?: error("JalviMex runtime is not initialized")
}
