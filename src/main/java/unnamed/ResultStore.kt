package unnamed

import android.content.Context
import android.widget.LinearLayout

/** The strip of a run's steps under the test status; one step can be selected (-1: none). */
class ResultStore(context: Context) : LinearLayout(context) {
    var selectedStep: Int = -1
        private set

    init {
        orientation = HORIZONTAL
    }

    fun setSelected(index: Int) {
        selectedStep = index
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
    }
}
