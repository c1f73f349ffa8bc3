package unnamed

import org.json.JSONException
import org.json.JSONObject

/**
 * The self-test's answer check: the JSON object in [text] (first '{' to last '}'), which must hold
 * ok=true, name "Maria" and sum 7, the answer to the self-test prompt ("Customer Maria has 3 blue
 * and 4 green items"). Throws IllegalStateException otherwise.
 */
fun extractJsonObject(text: String): JSONObject {
    val start = text.indexOf('{')
    val end = text.lastIndexOf('}')
    check(start >= 0 && end > start) { "reply holds no JSON object: ${text.take(120)}" }
    val json = try {
        JSONObject(text.substring(start, end + 1))
    } catch (e: JSONException) {
        error("reply JSON is invalid: ${e.message}")
    }
    check(json.optBoolean("ok") && json.optString("name") == "Maria" && json.optInt("sum", -1) == 7) {
        "wrong self-test answer: $json"
    }
    return json
}
