package unnamed

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/**
 * LiteRT-LM's Message: one chat message, its role (an enum constant such as USER, MODEL,
 * SYSTEM), its content (the message's contents, whose toString() is the message text), and the
 * tool calls and channel texts a model reply carries.
 */
class MessageSource @JvmOverloads constructor(
    val role: Any,
    val content: Any,
    val toolCalls: List<Any?> = emptyList(),
    val channels: Map<String, Any?> = emptyMap(),
) {
    /** The role as the chat template names it: the enum constant's name in lower case, e.g. "user". */
    val roleName: String
        get() = ((role as? Enum<*>)?.name ?: role.toString()).lowercase()

    /**
     * The message in LiteRT-LM's JSON form: {"role": ..., "content": text}, plus "tool_calls" and
     * "channels" when the message has any.
     */
    fun toJson(): JsonObject = buildJsonObject {
        put("role", roleName)
        put("content", content.toString())
        if (toolCalls.isNotEmpty()) {
            putJsonArray("tool_calls") { toolCalls.forEach { add(it?.toString()) } }
        }
        if (channels.isNotEmpty()) {
            putJsonObject("channels") { channels.forEach { (name, text) -> put(name, text?.toString()) } }
        }
    }

    /** The message text. */
    override fun toString(): String = content.toString()
}
