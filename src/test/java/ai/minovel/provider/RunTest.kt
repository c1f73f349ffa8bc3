/*
 * Drives benchmark runs end to end from the main screen, with the inference service bound
 * in-process and the host's memory reported as the device's. Each test builds a fresh activity
 * through start, which also writes the cooldown and data-sharing preferences before any run
 * begins. Service replies arrive on the main looper, so until advances that looper in short
 * real-time slices until its condition holds or the time is up. The tests cover a finished
 * two-item run that a second activity reloads, a stop while loading, a thermal stop, and copying
 * and clearing results.
 */
package ai.minovel.provider

import android.app.AlertDialog
import android.content.ClipboardManager
import android.os.Looper
import android.view.View
import java.io.File
import java.nio.file.Files
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBuild
import unnamed.BenchPreset
import unnamed.SensorStatus
import unnamed.ThermalZone

/** Benchmark runs from the main screen through the app's own inference service (JalviMex QAIRT stand-in). */
@RunWith(RobolectricTestRunner::class)
class RunTest {
    /**
     * Every test gets the same chip string, a bound service and the host's memory before start
     * builds the activity.
     */
    @Before
    fun phone() {
        ShadowBuild.setSystemOnChipModel("SM8750")
        Screens.bindInferenceService()
        Screens.useHostMemory()
    }

    private fun start(): BenchActivity {
        val activity = Robolectric.buildActivity(BenchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // commit writes synchronously, so cooldown off and prompt version 1 are stored before
        // start returns and before any run starts.
        activity.getPrefs().edit().putBoolean("cooldown", false).putInt("data_sharing_prompt_version", 1).commit()
        return activity
    }

    /** Turns the main looper until the condition holds (the app's service replies arrive through it). */
    private fun until(seconds: Double = 30.0, condition: () -> Boolean) {
        // With the default 30.0 seconds, the deadline is 30,000,000,000 ns from now; each pass
        // calls Screens.run(0.02), which sleeps at least one 50 ms slice and then moves the
        // looper's clock.
        val end = System.nanoTime() + (seconds * 1e9).toLong()
        while (!condition() && System.nanoTime() < end) Screens.run(0.02)
        // The condition is checked once more after the loop, so a timeout fails with "timed out"
        // instead of passing silently.
        assertTrue("timed out", condition())
    }

    private fun runTwoItems(activity: BenchActivity) {
        // The MODEL preset must yield exactly two items; the tests that call this rely on two
        // results.
        activity.benchLevel = BenchPreset.MODEL
        val items = activity.collectItems()
        assertEquals(2, items.size)
        activity.startRun(items)
        // benchRunner is set by startRun, so the !! holds once the run has started.
        until { activity.benchRunner!!.isCompleted }
    }

    @Test
    fun aRunOfTwoItemsKeepsARecordEachAcrossARestart() {
        val first = start()
        runTwoItems(first)
        assertEquals(2, first.allResults.size)
        // Each result must have metrics and be OK or SLOW; any other state, such as STOPPED or
        // SKIPPED, fails the test.
        assertTrue(first.allResults.all { it.metrics != null && it.state in setOf(BenchActivity.State.OK, BenchActivity.State.SLOW) })
        assertTrue(first.runStatus, first.runStatus.startsWith("Last run: 2 of 2 tests done"))
        assertEquals(View.GONE, first.pauseButton.visibility)
        assertEquals(View.GONE, first.stopButton.visibility)

        // A second activity reloads the stored results, so the identities must match the first
        // run's in the same order.
        val second = start()
        assertEquals(first.allResults.map { it.identity }, second.allResults.map { it.identity })
    }

    @Test
    fun stoppingMidRunLeavesTheItemStopped() {
        val activity = start()
        val items = activity.collectItems()
        // The run starts at once on the main thread and waits for the service to load the model.
        activity.startRun(items)
        // The item is still LOADING when the stop is issued, so it never reaches a state with
        // metrics.
        assertEquals(BenchActivity.State.LOADING, items[0].state)
        activity.stopBenchmark()
        until { activity.benchRunner!!.isCompleted }
        assertEquals(BenchActivity.State.STOPPED, items[0].state)
        // single() also checks that only this one item was recorded.
        assertEquals(BenchActivity.State.STOPPED, activity.allResults.single().state)
    }

    @Test
    fun threeHotReadingsInARowStopTheRun() {
        val activity = start()
        // A CPU zone of this machine's temperature files, read as the phone's (ConnectionSpecBuilder's scan result).
        val zone = Files.createTempFile("thermal", "temp").toFile().apply { writeText("85000\n"); deleteOnExit() }
        activity.getStats().stateCache.cipherSuites = arrayListOf(ThermalZone(zone.path, "cpu-0-0", 1000.0, true, SensorStatus.AVAILABLE))
        // minTemp sets the 50 °C limit that the stop message names; 85 is over it, so each reading
        // counts as hot.
        activity.minTemp = 50.0
        activity.benchLevel = BenchPreset.MODEL
        val items = activity.collectItems()
        // Paused after the first test, the run waits while the monitor reads the hot zone every 250 ms.
        activity.startRun(items)
        activity.togglePause()
        until { activity.benchRunner!!.isCompleted }
        assertEquals("Stopped: cpu-0-0 85 \u00b0C is over the 50 \u00b0C limit", activity.statusOverride)
        // The second item never ran, so it ends SKIPPED rather than STOPPED.
        assertEquals(BenchActivity.State.SKIPPED, items[1].state)
    }

    @Test
    fun copyPutsTheLastReportOnTheClipboardAndClearEmptiesTheResults() {
        val activity = start()
        runTwoItems(activity)
        // benchTitle comes back in the copied JSON report under case_feel_after.
        activity.benchTitle = "Warm"
        Screens.viewWithText(activity.window.decorView, "Copy last report")!!.performClick()
        val clip = activity.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        val report = JSONObject(clip)
        assertEquals("Warm", report.getString("case_feel_after"))
        assertEquals(2, report.getJSONArray("results").length())
        assertEquals("Copied", activity.copyButton.text.toString())
        // 2.2 seconds of real time lets the label return from Copied to its own text.
        Screens.run(2.2)
        assertEquals("Copy last report", activity.copyButton.text.toString())

        Screens.viewWithText(activity.window.decorView, "Clear all results")!!.performClick()
        val confirm = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(confirm.isShowing)
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // idle drains what the confirm click left on the main looper before the in-memory list is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.allResults.isEmpty())
        // The history file is checked only after 0.5 s of real time, so its removal may finish
        // after the list empties.
        Screens.run(0.5)
        assertFalse(File(activity.filesDir, "bench/history.json").exists())
    }
}
