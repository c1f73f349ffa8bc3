/*
 * Downloads each given model in turn, showing progress in the activity's status text and recording
 * each finished id on the activity. Stopping, a timeout or any error ends the whole loop, and the
 * finally block always clears the session and job, re-enables the button and calls startDownloads.
 */
package unnamed

import ai.minovel.provider.BenchActivity
import android.util.Log
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal suspend fun downloadModels(models: List<RuntimeModel>, activity: BenchActivity) {
        // This is the plain list size, so duplicate entries still count toward the "1 of N"
        // progress text.
        val uniqueSizes = models.size
        try {
            models.forEachIndexed { index, runtimeModel ->
                activity.modelStateText.text = "${if (uniqueSizes > 1) {
                    "Downloading ${index + 1} of $uniqueSizes \u00b7 ${Format.label(runtimeModel)}"
                } else {
                    "Downloading and checking ${Format.label(runtimeModel)}"
                }}\u2026"
                // Each model gets a fresh session, kept on the activity until the finally block
                // clears it.
                val session = ModelLoadSession(activity.applicationContext)
                activity.downloadSession = session
                // A single model gets at most two hours to download and check.
                withTimeout(7_200_000L) { session.download(runtimeModel) }
                // Ids are recorded only after the download returns within the timeout.
                activity.ignoredIds += runtimeModel.id
                activity.downloadedIds += runtimeModel.id
                activity.refreshControls()
            }
            activity.modelStateText.text = ""
        } catch (stopped: CancellationException) {
            activity.modelStateText.text = "Download stopped. Download again to resume."
        } catch (error: Throwable) {
            // A null or blank message falls back to the class name, so a bare IOException shows
            // "Download failed: IOException".
            val normalized = error.message?.takeIf { it.isNotBlank() }?.let { BenchActivity.normalizeMessage(it) }
                ?: error.javaClass.simpleName
            activity.modelStateText.text = "Download failed: $normalized"
            Log.w("OmperaBench", "Download failed: ${models.joinToString { it.id }}", error)
            // The failure report runs on the IO dispatcher in the lifecycle scope, off this call's
            // path.
            activity.lifecycleScope.launch(Dispatchers.IO) {
                activity.reportDownloadFailure(models, error)
            }
        } finally {
            activity.downloadSession = null
            activity.downloadJob = null
            activity.downloadButton.isEnabled = true
            activity.startDownloads()
        }
    }
