package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** One chat turn sent to a model: its role ("system", "user", "assistant") and text. */
data class ChatMessage(val role: String, val content: String)

/** The turn as the JSON object {"role": ..., "content": ...} that the service decodes it from. */
fun ChatMessage.toJsonObject(): JsonObject = buildJsonObject {
    put("role", role)
    put("content", content)
}
