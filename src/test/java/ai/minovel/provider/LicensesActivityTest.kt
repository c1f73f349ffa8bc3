/*
 * Robolectric test of LicensesActivity's two levels. It checks the list of licence names, then the
 * paragraphs of a chosen licence. It then checks that back first returns to the same name list and
 * only a second back finishes the activity.
 */
package ai.minovel.provider

import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LicensesActivityTest {
    @Test
    fun listOpensALicenceAndBackReturnsThenFinishes() {
        val controller = Robolectric.buildActivity(LicensesActivity::class.java).setup()
        val activity = controller.get()
        // The rows are read only after awaitLicences returns, as AppScreen also does for this
        // screen.
        Screens.awaitLicences(activity)

        val names = Screens.rows(activity.list)
        assertTrue(names.toString(), "kotlinx.coroutines" in names && "Apache License 2.0" in names)
        // The "Contents" heading must not appear among the rows.
        assertFalse("the Contents section is dropped", "Contents" in names)
        assertTrue(activity.searchQuery.startsWith("This app includes"))

        val index = names.indexOf("Apache License 2.0")
        // A click by position with a null view selects that entry, and selectedIndex must then
        // report the same index.
        activity.list.performItemClick(null, index, index.toLong())
        assertEquals("Apache License 2.0", activity.heading.text.toString())
        assertEquals(index, activity.selectedIndex)
        val paragraphs = Screens.rows(activity.list)
        assertTrue(paragraphs.any { it.startsWith("TERMS AND CONDITIONS") })

        // The first back press leaves the licence for the unchanged name list, and the activity
        // keeps running.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals("Open-source licenses", activity.heading.text.toString())
        assertEquals(names, Screens.rows(activity.list))
        assertFalse(activity.isFinishing)

        // On the name list, back finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
