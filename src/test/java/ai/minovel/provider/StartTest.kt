/*
 * Launches the main screen and checks that its visible texts include "LLM Bench", that tapping the
 * licences entry starts LicensesActivity, and that the activity runs under BenchApplication. Only
 * the started intent is inspected; the licences screen itself is not built.
 */
package ai.minovel.provider

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsTheMainScreenFrameAndOpensLicences() {
        val activity = Robolectric.buildActivity(BenchActivity::class.java).setup().get()
        val texts = Screens.visibleTexts(activity.window.decorView)
        assertTrue(texts.toString(), "LLM Bench" in texts)

        Screens.viewWithText(activity.window.decorView, "Open-source licenses")!!.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LicensesActivity::class.java.name, next.component!!.className)
        assertTrue(activity.application is BenchApplication)
    }
}
