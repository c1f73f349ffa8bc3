/*
 * Builds the open-source license screen entirely in code, with no layout file. onCreate colors the
 * system bars and stacks a heading, a one-pixel divider and a ListView in a vertical LinearLayout.
 * It shows a one-line placeholder, loads the licenses on the IO dispatcher, then calls showList.
 * selectedIndex is the shared mode flag: -1 means the list is shown, and both the back callback
 * and a tap on the heading return to the list through showList.
 */
package ai.minovel.provider

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LicenseAdapter
import unnamed.LicenseClickListener
import unnamed.LicenseListAdapter
import unnamed.LicensesLoader

/**
 * Screen listing the open-source licenses of the app.
 */
class LicensesActivity : ComponentActivity() {

    /**
     * Read once per activity instance from the night-mode bits of the configuration, so later
     * changes apply only after the activity is recreated.
     */
    val darkTheme by lazy {
        (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    }
    /**
     * In dark mode the background color is used and in light mode the surface color; the window
     * bars and the views share this value.
     */
    val bgColor by lazy { getColor(if (darkTheme) R.color.background else R.color.surface) }
    val headingColor by lazy { getColor(if (darkTheme) R.color.on_surface else R.color.on_background) }
    val bodyColor by lazy { getColor(R.color.on_surface) }
    val dividerColor by lazy { getColor(R.color.surface_variant) }
    val secondaryColor by lazy { getColor(R.color.on_surface_variant) }

    /**
     * Stays empty until loading finishes, and also stays empty when loading throws.
     */
    var licenses: List<Any> = emptyList()
    var searchQuery = ""
    /**
     * Any value of 0 or more makes back return to the list instead of finishing.
     */
    var selectedIndex = -1
    lateinit var heading: TextView
    lateinit var list: ListView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.statusBarColor = bgColor
        window.navigationBarColor = bgColor
        WindowInsetsControllerCompat(window, window.decorView).apply {
            // Light bar icons are requested only in light mode, so the icons contrast with
            // bgColor.
            isAppearanceLightStatusBars = !darkTheme
            isAppearanceLightNavigationBars = !darkTheme
        }

        heading = TextView(this).apply {
            text = "Open-source licenses"
            textSize = 20f
            typeface = Typeface.DEFAULT_BOLD
            setTextColor(headingColor)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(dp(16), dp(14), dp(16), dp(14))
            setOnClickListener { showList() }
        }
        list = ListView(this).apply {
            divider = null
            setBackgroundColor(bgColor)
            setPadding(dp(16), 0, dp(16), dp(24))
            clipToPadding = false
        }

        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(bgColor)
            fitsSystemWindows = true
            addView(heading)
            // Height 1 is in raw pixels, not dp.
            addView(View(this@LicensesActivity).apply { setBackgroundColor(dividerColor) }, LinearLayout.LayoutParams(MATCH_PARENT, 1))
            // Height 0 with weight 1 lets the list take all the space left below the heading.
            addView(list, LinearLayout.LayoutParams(MATCH_PARENT, 0, 1f))
        }
        setContentView(root)

        // Back from a license returns to the list, back from the list finishes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (selectedIndex >= 0) showList() else finish()
            }
        })

        // Placeholder until the licenses are loaded.
        list.adapter = LicenseAdapter(this, listOf("Loading…"), bodyColor, 14f)

        // Runs in lifecycleScope, so it is cancelled with the activity. Any Throwable from the
        // loader becomes an empty list, and showList still runs.
        lifecycleScope.launch {
            licenses = withContext(Dispatchers.IO) {
                try {
                    LicensesLoader.load(this@LicensesActivity)
                } catch (e: Throwable) {
                    emptyList()
                }
            }
            showList()
        }
    }

    /**
     * Resets to list mode and clears any drawables on the heading before swapping in the list
     * adapter and click listener.
     */
    fun showList() {
        selectedIndex = -1
        heading.text = "Open-source licenses"
        heading.setCompoundDrawables(null, null, null, null)

        list.adapter = LicenseListAdapter(this)
        list.onItemClickListener = LicenseClickListener(this)
        list.setSelection(0)
    }

    /**
     * Converts dp to pixels and truncates the result; for example, 14 dp at density 2.625 gives
     * 36.75, which becomes 36.
     */
    fun dp(v: Int) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v.toFloat(), resources.displayMetrics).toInt()

    companion object {
        // Matches lines that start with a bullet (-, * or •) or with up to three alphanumerics,
        // optionally after "(" and ending in "." or ")". For example, "(iv) text" and "12. text"
        // match, but "1234. text" does not.
        val LIST_ITEM_PATTERN = Regex("^([-*•]|\\(?[0-9a-zA-Z]{1,3}[.)]|[0-9]{1,2}\\.).*")
    }
}
