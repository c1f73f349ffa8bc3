package ai.minovel.provider

import android.app.ActivityManager
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import java.io.File
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.LicenseListAdapter

/** What a person sees of a screen under Robolectric: its texts, its rows, a PNG of it. */
object Screens {
    fun visibleTexts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString()) else emptyList()
        val children = if (view is ViewGroup && view !is ListView) (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) } else emptyList()
        return own + children + (if (view is ListView) rows(view) else emptyList())
    }

    /** The first view showing text; with shownOnly, only among views that are shown, as a person taps. */
    fun viewWithText(view: View, text: String, shownOnly: Boolean = false): View? {
        if (shownOnly && view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> viewWithText(view.getChildAt(i), text, shownOnly)?.let { return it } }
        return null
    }

    fun rows(list: ListView): List<String> = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }

    /** Runs the main looper until the licences are loaded off the main thread. */
    fun awaitLicences(activity: LicensesActivity) {
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.list.adapter !is LicenseListAdapter && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Android's part of binding the app's InferenceService: Robolectric creates no service on
     * bindService by itself, so the service is built and registered for the app's intent.
     */
    fun bindInferenceService() {
        val context = RuntimeEnvironment.getApplication()
        // The app's native libraries (the engines' stand-ins) are where the host's java.library.path finds them.
        context.applicationInfo.nativeLibraryDir = System.getProperty("java.library.path")
        val intent = Intent(context, InferenceService::class.java)
        val service = Robolectric.buildService(InferenceService::class.java, intent).create().get()
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(context, InferenceService::class.java), service.onBind(intent))
    }

    /** The host's memory, as Android would report it: this machine's MemTotal and MemAvailable (/proc/meminfo). */
    fun useHostMemory() {
        val kb = File("/proc/meminfo").readLines().associate { line ->
            line.substringBefore(':') to (line.substringAfter(':').trim().substringBefore(' ').toLongOrNull() ?: 0L)
        }
        val context = RuntimeEnvironment.getApplication()
        val memory = ActivityManager.MemoryInfo().apply {
            totalMem = (kb["MemTotal"] ?: 0L) * 1024
            availMem = (kb["MemAvailable"] ?: 0L) * 1024
        }
        shadowOf(context.getSystemService(ActivityManager::class.java)).setMemoryInfo(memory)
    }

    /** The dialog the app shows now, if any. */
    fun openDialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** Keeps the app running for seconds of real time, its main looper's clock moving with it. */
    fun run(seconds: Double) {
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        var last = System.nanoTime()
        while (last < end) {
            Thread.sleep(50)
            val now = System.nanoTime()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last))
            last = now
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun screenshot(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(maxOf(view.width, 1), maxOf(view.height, 1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
