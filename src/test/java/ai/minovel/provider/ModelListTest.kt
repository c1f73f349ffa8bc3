/*
 * Checks which models the main screen offers when the system-on-chip reports SM8750, and how the
 * main button follows the spinner. The activity is built and the main looper is drained before the
 * list is read. Each spinner selection is followed by refreshControls, and only then are runConfig
 * and the button label checked.
 */
package ai.minovel.provider

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import unnamed.ModelRuntime
import unnamed.ModelAction

@RunWith(RobolectricTestRunner::class)
class ModelListTest {
    @Test
    fun listsTheModelsThisPhoneMayRunWithRunOrDownload() {
        ShadowBuild.setSystemOnChipModel("SM8750")
        val activity = Robolectric.buildActivity(BenchActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val models = activity.getRunnableModels()
        // The QAIRT build for this chip is offered (first: the default model), the one for another chip is not.
        assertEquals("SM8750", models.first().chipset)
        // Models with a null chipset are allowed; only a named chipset other than SM8750 fails
        // this check.
        assertTrue(models.none { it.chipset != null && it.chipset != "SM8750" })
        assertTrue(models.all { it.runtime.isLlm() })

        activity.modelSpinner.setSelection(0)
        activity.refreshControls()
        assertEquals(ModelAction.RUN, activity.runConfig)
        assertEquals("Run test", activity.mainButton.text.toString())

        // indexOfFirst returns -1 when no llama.cpp model is listed, so the test relies on the
        // list holding at least one.
        val gguf = models.indexOfFirst { it.runtime == ModelRuntime.LLAMA_CPP }
        activity.modelSpinner.setSelection(gguf)
        activity.refreshControls()
        assertEquals(ModelAction.DOWNLOAD, activity.runConfig)
        assertEquals("Download", activity.mainButton.text.toString())
        assertFalse(activity.isInstalled(models[gguf]))
    }
}
