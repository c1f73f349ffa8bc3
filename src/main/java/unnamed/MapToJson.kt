package unnamed

import org.json.JSONObject

/** LiteRT-LM's Map.toJsonObject: the map as a JSON object (Defaults.toJsonObject). */
fun Map<String, *>.toJsonObject(): JSONObject = Defaults.toJsonObject(this)
