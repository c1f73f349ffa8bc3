package unnamed

import com.jalvimex.sdk.bean.ModelPullInput
import java.io.File
import kotlinx.coroutines.channels.SendChannel
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stand-in for the JalviMex SDK's model store (the real one downloads QAIRT and GGUF models from its
 * hubs; no hub is reachable here). pull keeps the model's files in NativeRuntime's folder, one folder
 * per model name: a LOCALFS pull copies the given files there, a hub pull records the model it was
 * asked for (model.json) since no weights can be fetched. JalviMexLlm opens such a folder.
 */
object ModelStore {
    /** Progress of a pull; the last event of a pull that succeeded has finished = true. */
    class PullEvent(val doneFiles: Int, val totalFiles: Int, val finished: Boolean)

    suspend fun pull(input: ModelPullInput, events: SendChannel<PullEvent>) {
        val dir = folderOf(input.modelName)
        dir.deleteRecursively()
        check(dir.mkdirs()) { "cannot create $dir" }
        val sources = if (input.hub == Hub.LOCALFS) {
            File(requireNotNull(input.localPath) { "LOCALFS pull needs a local path" }).listFiles()?.filter { it.isFile }.orEmpty()
        } else {
            emptyList()
        }
        sources.forEachIndexed { index, file ->
            file.copyTo(File(dir, file.name), overwrite = true)
            events.send(PullEvent(index + 1, sources.size, false))
        }
        val manifest = JSONObject()
            .put("model_name", input.modelName)
            .put("precision", input.precision)
            .put("hub", input.hub.name)
            .put("chipset", input.chipset)
            .put("display_name", input.displayName)
            .put("files", JSONArray(sources.map { it.name }))
        File(dir, MANIFEST).writeText(manifest.toString())
        events.send(PullEvent(sources.size, sources.size, true))
    }

    /** The folder of a pulled model, or null when it was never pulled or was removed. */
    fun findPaths(modelName: String): File? = folderOf(modelName).takeIf { File(it, MANIFEST).isFile }

    /** 0 when the model is gone afterwards, -1 when its files could not be deleted. */
    fun remove(modelName: String): Int = if (folderOf(modelName).deleteRecursively()) 0 else -1

    private fun folderOf(modelName: String) =
        File(NativeRuntime.modelsDir(), modelName.replace(Regex("[^A-Za-z0-9._-]"), "_"))

    const val MANIFEST = "model.json"
}
