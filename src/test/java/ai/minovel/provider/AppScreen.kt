package ai.minovel.provider

import android.app.Activity
import android.os.Looper
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import kotlin.system.exitProcess

/**
 * The app's start here, with Robolectric as its host (it reports the SoC given by -Dsoc and this
 * machine's memory, and does Android's part of binding the app's own InferenceService): launches the screen named by -Dscreen
 * (BenchActivity by default), taps each shown text given in -Dtap (separated by "|"; a tap that starts
 * another screen follows it; an open dialog is searched first; "wait:N" instead of a text keeps the
 * app running N seconds before the next tap), keeps the app running -Dwait seconds
 * with its main looper turning, then prints the visible texts (and an open dialog's) and writes
 * SCREEN.png (and SCREEN-dialog.png) into the folder -Dout. With -Ddata=DIR the app's data is kept in
 * DIR between starts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppScreen {
    @Test
    fun show() {
        System.getProperty("soc", "").takeIf { it.isNotEmpty() }?.let { ShadowBuild.setSystemOnChipModel(it) }
        Screens.bindInferenceService()
        Screens.useHostMemory()
        // With -Ddata the app's data (files, settings) lives on between starts in that folder, as on a phone.
        val data = System.getProperty("data", "").takeIf { it.isNotEmpty() }?.let(::File)
        val appData = RuntimeEnvironment.getApplication().dataDir
        data?.takeIf { it.isDirectory }?.copyRecursively(appData, overwrite = true)
        val name = System.getProperty("screen", "BenchActivity")
        var activity: Activity = Robolectric.buildActivity(Class.forName("ai.minovel.provider.$name").asSubclass(Activity::class.java)).setup().get()
        settle(activity)
        for (text in System.getProperty("tap", "").split("|").filter { it.isNotEmpty() }) {
            if (text.startsWith("wait:")) {
                Screens.run(text.removePrefix("wait:").toDouble())
                continue
            }
            val dialogView = Screens.openDialog()?.let { Screens.viewWithText(it.window!!.decorView, text, true) }
            val view = dialogView ?: Screens.viewWithText(activity.window.decorView, text, true) ?: error("no view shows \"$text\"")
            val list = view.parent as? android.widget.ListView
            if (list != null) list.performItemClick(view, list.indexOfChild(view) + list.firstVisiblePosition, 0) else view.performClick()
            shadowOf(activity).nextStartedActivity?.let { intent ->
                // An intent for another app (a web page) goes to that app on a phone: what was sent is printed.
                if (intent.component == null) return@let println("== sent ${intent.action} ${intent.dataString}")
                activity = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
            }
            settle(activity)
        }
        Screens.run(System.getProperty("wait", "0").toDouble())
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName}")
        Screens.visibleTexts(root).forEach { println(it) }
        val out = File(System.getProperty("out", "screens"), "${activity.javaClass.simpleName}.png")
        Screens.screenshot(root, out)
        println("== screenshot: ${out.absolutePath}")
        data?.let { keep ->
            keep.deleteRecursively()
            appData.copyRecursively(keep, overwrite = true)
        }
        Screens.openDialog()?.let { dialog ->
            val dialogRoot = dialog.window!!.decorView
            println("== dialog")
            Screens.visibleTexts(dialogRoot).forEach { println(it) }
            val dialogOut = File(out.parentFile, "${activity.javaClass.simpleName}-dialog.png")
            Screens.screenshot(dialogRoot, dialogOut)
            println("== screenshot: ${dialogOut.absolutePath}")
        }
    }

    private fun settle(activity: Activity) {
        if (activity is LicensesActivity) Screens.awaitLicences(activity)
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(AppScreen::class.java)
            result.failures.forEach { System.err.println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
