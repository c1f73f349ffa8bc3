package unnamed

import android.content.Context
import java.io.File
import kotlin.coroutines.Continuation

/**
 * The app's download of one model (the model list's Download button): its artifacts, checked and
 * installed where the engines and the installed check find them (ModuleDownloader's install).
 * Cancelling the calling coroutine stops the download; a later download resumes it.
 */
class ModelLoadSession(private val context: Context) {
    /** The installed files by artifact file name. */
    suspend fun download(model: RuntimeModel): Map<String, File> = ModuleDownloader(context).fetchArtifacts(model)

    /** [download] for a state machine that passes its own continuation (BenchCoroutine case 1). */
    fun execute(model: RuntimeModel?, continuation: Continuation<*>): Any? =
        callSuspending(continuation) { download(requireNotNull(model) { "no model to download" }) }
}
