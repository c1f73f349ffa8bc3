package unnamed

import com.google.ai.edge.litertlm.SamplerConfig
import com.google.ai.edge.litertlm.ThinkingConfig
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * LiteRT-LM's ConversationConfig: how a native conversation is opened (system instruction,
 * earlier messages, sampling, tools, output channels, template and decoding switches). Every
 * argument has a default, so the class also has a no-argument constructor: the JSON elements
 * JsonObjectBuilder, EmptyStrategy and TextValue extend it as their base.
 */
open class Prompt @JvmOverloads constructor(
    /** The system instruction's contents (its toString() is the text), or null for none. */
    val systemInstruction: Any? = null,
    val initialMessages: List<MessageSource> = emptyList(),
    val samplerConfig: SamplerConfig? = null,
    val extraContext: Map<String, Any> = emptyMap(),
    val tools: List<Any> = emptyList(),
    val automaticToolCalling: Boolean = true,
    val channels: List<Channel>? = null,
    val chatTemplate: String? = null,
    val prefillPrefaceOnInit: Boolean = false,
    /** The most tokens one reply may have, or null for the engine's own limit. */
    val maxOutputToken: Int? = null,
    val thinkingConfig: ThinkingConfig? = null,
    val enableResponseFormat: Boolean = false,
    val enableSpeculativeDecoding: Boolean = false,
) {
    /** An output channel of the model: text between [start] and [end] goes to the channel [name]. */
    class Channel(val name: String, val start: String, val end: String) {
        fun toJson(): JsonObject = buildJsonObject {
            put("channel_name", name)
            put("start", start)
            put("end", end)
        }
    }
}
