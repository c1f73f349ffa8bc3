package unnamed

import ai.minovel.provider.LicensesActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal typealias LicenseSource = Deferred<Any?>

/** One licence of the list: the library's name and its text. */
data class LicenseEntry(val name: String, val text: String)

object LicensesLoader {
  /** Parses the notices into the activity's list; the parser's view work runs on the main thread. */
  suspend fun load(activity: LicensesActivity): List<Any> {
    withContext(Dispatchers.Main) { activity.loadLicenses() }
    return activity.licenses
  }
}

/** The bundled notices text, or null when the asset cannot be read. */
internal fun LicensesActivity.readLicenseText(): String? =
  try {
    assets.open("licenses/third-party-notices.txt").bufferedReader(Charsets.UTF_8).use { it.readText() }
  } catch (e: Throwable) {
    null
  }

internal suspend fun LicenseSource.load(): Any? = await()

internal suspend fun LicensesActivity.loadLicenses() {
  val raw =
    withContext(Dispatchers.IO) {
      readLicenseText()
    }
  // Missing text shows a single-message list and skips parsing.
  if (raw == null) {
    list.adapter =
      LicenseAdapter(
        this,
        listOf("The license list is missing from this build. It is also at https://docs.example/docs/licenses."),
        bodyColor,
        14f,
      )
    return
  }
  val entries = mutableListOf<LicenseEntry>()
  var currentName: String? = null
  val current = StringBuilder()
  val intro = StringBuilder()
  raw.split('\n').let { lines ->
    var index = 0
    while (index < lines.size) {
      // A section header is a "§ name" line between two rule lines.
      if (index + 2 < lines.size &&
        lines[index].startsWith("────") &&
        lines[index + 1].startsWith("§ ") &&
        lines[index + 2].startsWith("────")
      ) {
        // A new header closes the previous section before the new one starts.
        if (currentName != null) {
          entries += LicenseEntry(currentName, current.toString().trim())
        }
        currentName = lines[index + 1].removePrefix("§ ").trim()
        current.setLength(0)
        index += 3
        continue
      }
      // Lines before the first header form the intro, which becomes searchQuery.
      if (currentName == null) {
        intro.append(lines[index]).append('\n')
      } else {
        current.append(lines[index]).append('\n')
      }
      index += 1
    }
    // The last section has no header after it, so it is flushed here.
    if (currentName != null) {
      entries += LicenseEntry(currentName, current.toString().trim())
    }
    searchQuery = intro.toString().trim()
    // A section named "Contents" is left out of the shown list.
    licenses = entries.filterNot { it.name == "Contents" }
    showList()
  }
}
