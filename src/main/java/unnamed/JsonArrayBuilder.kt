package unnamed

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement

/** gson's JsonArray as LiteRT-LM builds its JSON: add elements; toString() is the array's JSON text. */
class JsonArrayBuilder {
    private val elements = ArrayList<JsonElement>()

    fun add(element: JsonElement) {
        elements += element
    }

    override fun toString(): String = JsonArray(elements).toString()
}
