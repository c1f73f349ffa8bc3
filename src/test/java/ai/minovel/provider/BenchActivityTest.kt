/*
 * Robolectric tests of BenchActivity. Each test starts the screen and idles the main looper so
 * posted work runs, then checks what the screen shows or stored. A second start within one test
 * reads back what the first start saved. This covers settings switches, data-sharing consent, the
 * live monitor's first samples, one hand-fed sample's tiles and colours, BenchSample equality and
 * the privacy link's intent.
 */
package ai.minovel.provider

import android.content.Intent
import android.os.Looper
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.BenchCoroutine
import unnamed.BenchCrashHandler
import unnamed.BenchSample

@RunWith(RobolectricTestRunner::class)
class BenchActivityTest {
    /**
     * setup() drives the activity through create, start and resume. Idling the main looper
     * afterwards runs what those steps posted, so views are filled before any assertion.
     */
    private fun start(): BenchActivity {
        val activity = Robolectric.buildActivity(BenchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Child 1 of a tile is its value text and child 2 its caption; these helpers depend on that
     * child order.
     */
    private fun value(tile: LinearLayout) = tile.getChildAt(1) as TextView
    private fun caption(tile: LinearLayout) = (tile.getChildAt(2) as TextView).text.toString()

    @Test
    fun screenStartsItsLiveMonitorAndCrashHandler() {
        val activity = start()
        // Keeps the app running 1.5 seconds, so the monitor has time to add at least one sample to
        // history and the chart.
        Screens.run(1.5)
        assertTrue(activity.history.size >= 1)
        assertEquals("Android heat status: Normal", activity.summaryText.text.toString())
        assertTrue(activity.chart.samples.size >= 1)
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is BenchCrashHandler)
    }

    @Test
    fun aSampleSetsTheTilesAndTheirWarnAndHotColours() {
        val activity = start()
        // The readings fall in different colour bands: 85 gives the hot colour, 62 the warn colour
        // and 30 the ok colour. No battery value is given.
        val zones = linkedMapOf<String, Double>("cpu-0-0" to 85.0, "gpu" to 62.0, "skin" to 30.0)
        // Per the assertions below, the 3500 argument shows as "3.5 GB" and the 42.6f load rounds
        // to "43 %".
        val sample = BenchSample(1L, 0, null, LinkedHashMap(zones), ArrayList<Any>(), emptyList<Any>(), 3500, 1200, 10f, 42.6f, ArrayList<Any>())
        val job = Job()
        val completion = object : Continuation<Any?> {
            override val context: CoroutineContext = job
            override fun resumeWith(result: Result<Any?>) = Unit
        }
        // The live monitor's loop (BenchCoroutine case 0), resumed with a sample as its sampler would.
        val monitor = BenchCoroutine(activity, completion, 0)
        // A saved scope and label 1 put the state machine past its first suspension, so the sample
        // is taken as the resumed value.
        monitor.savedState = CoroutineScope(job)
        monitor.label = 1
        monitor.invokeSuspend(sample)
        // The job is cancelled once the sample is handled, so nothing started in that scope
        // outlives the test.
        job.cancel()

        assertEquals("85 \u00b0C", value(activity.cpuTile).text.toString())
        assertEquals(BenchActivity.hotColor, value(activity.cpuTile).currentTextColor)
        assertEquals("62 \u00b0C", value(activity.gpuTile).text.toString())
        assertEquals(BenchActivity.warnColor, value(activity.gpuTile).currentTextColor)
        assertEquals("30 \u00b0C", value(activity.skinTile).text.toString())
        assertEquals(BenchActivity.okColor, value(activity.skinTile).currentTextColor)
        // A null battery reading shows an em dash with the caption "not readable" instead of a
        // temperature.
        assertEquals("\u2014", value(activity.batteryTile).text.toString())
        assertEquals("not readable", caption(activity.batteryTile))
        assertEquals("3.5 GB", value(activity.ramTile).text.toString())
        assertEquals("43 %", value(activity.loadTile).text.toString())
        // The CPU line repeats the 85 °C taken from the "cpu-0-0" zone.
        assertEquals("CPU 85 \u00b0C", activity.nowCpu.text.toString())
        assertTrue(activity.history.contains(sample))
    }

    @Test
    fun samplesCompareTheirReadingsAsTheyHashThem() {
        // The battery value and both load fields get the given values, so each case varies them
        // together.
        fun sample(battery: Double, load: Float) =
            BenchSample(1L, 0, battery, LinkedHashMap<String, Double>(), ArrayList<Any>(), emptyList<Any>(), null, null, load, load, ArrayList<Any>())
        // NaN samples compare equal and 0.0 differs from -0.0, matching how boxed Double and Float
        // equals treat these values, so equals agrees with hashCode.
        assertEquals(sample(Double.NaN, Float.NaN), sample(Double.NaN, Float.NaN))
        assertFalse(sample(0.0, 0f) == sample(-0.0, -0f))
    }

    @Test
    fun settingsSwitchesSurviveARestart() {
        // One click turns heat stop off and the other turns the per-core preset on. The second
        // start must find both from stored settings.
        val first = start()
        (Screens.viewWithText(first.window.decorView, "Stop when the phone gets too hot") as Switch).performClick()
        (Screens.viewWithText(first.window.decorView, "Test each CPU core preset") as Switch).performClick()
        assertFalse(first.heatStopEnabled)

        val second = start()
        assertFalse(second.heatStopEnabled)
        assertFalse((Screens.viewWithText(second.window.decorView, "Stop when the phone gets too hot") as Switch).isChecked)
        assertTrue((Screens.viewWithText(second.window.decorView, "Test each CPU core preset") as Switch).isChecked)
        assertTrue(second.altOptionEnabled)
    }

    @Test
    fun dataSharingIsAskedOnceAndItsChoiceKept() {
        val first = start()
        // On a first start the data-sharing dialog opens by itself.
        val dialog = Screens.openDialog()
        assertNotNull(dialog)
        val root = dialog!!.window!!.decorView
        (Screens.viewWithText(root, "Allow sharing") as CheckBox).performClick()
        Screens.viewWithText(root, "OK")!!.performClick()
        // Idling after OK lets the dismissal and the consent write finish before they are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertTrue(first.resultsOutbox.hasConsent())

        val second = start()
        // With a choice already stored, no dialog opens and the share switch starts checked.
        assertTrue(Screens.openDialog() == null)
        assertTrue((Screens.viewWithText(second.window.decorView, "Share test results") as Switch).isChecked)
    }

    @Test
    fun thePrivacyLinkOpensThePrivacyPage() {
        val activity = start()
        Screens.viewWithText(Screens.openDialog()!!.window!!.decorView, "Privacy policy")!!.performClick()
        // Only the action and the https scheme are checked, not the exact address.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertTrue(intent.dataString!!.startsWith("https://"))
    }
}
