package unnamed

import ai.minovel.provider.LicensesActivity
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView

/** Rows of plain text in one colour and size (sp), for the licences screen. */
open class LicenseAdapter(
  val context: Context,
  val lines: List<String>,
  val color: Int,
  val textSp: Float,
) : BaseAdapter() {
  override fun getCount() = lines.size

  override fun getItem(position: Int) = lines[position]

  override fun getItemId(position: Int) = position.toLong()

  override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
    val view = convertView as? TextView ?: TextView(context)
    val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt()
    view.setPadding(0, pad, 0, pad)
    view.text = lines[position]
    view.textSize = textSp
    view.setTextColor(color)
    return view
  }
}

/** One row per licence name. */
class LicenseListAdapter(activity: LicensesActivity) :
  LicenseAdapter(activity, activity.licenses.map { (it as LicenseEntry).name }, activity.headingColor, 16f)

/** Opens the tapped licence: its name in the heading, its paragraphs in the list. */
class LicenseClickListener(val activity: LicensesActivity) : AdapterView.OnItemClickListener {
  override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    val entry = activity.licenses[position] as LicenseEntry
    activity.selectedIndex = position
    activity.heading.text = entry.name
    activity.list.onItemClickListener = null
    activity.list.adapter = LicenseAdapter(activity, paragraphs(entry.text), activity.bodyColor, 14f)
    activity.list.setSelection(0)
  }

  /** Blank lines end a paragraph; a list item starts a line of its own, other lines are joined. */
  fun paragraphs(text: String): List<String> =
    text.split(Regex("\\n\\s*\\n")).map { block ->
      block.trim().lines().fold(StringBuilder()) { out, line ->
        val item = LicensesActivity.LIST_ITEM_PATTERN.matches(line.trim())
        if (out.isNotEmpty()) out.append(if (item) '\n' else ' ')
        out.append(line.trim())
      }.toString()
    }.filter { it.isNotEmpty() }
}
