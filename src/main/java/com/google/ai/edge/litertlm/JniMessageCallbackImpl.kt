package com.google.ai.edge.litertlm

import java.util.concurrent.CancellationException
import kotlinx.coroutines.channels.SendChannel
import org.json.JSONArray
import org.json.JSONObject
import unnamed.MessageContents
import unnamed.MessageSource
import unnamed.Role
import unnamed.TextPart

/**
 * LiteRT-LM's JniMessageCallbackImpl: takes the native reply stream of one send on
 * [conversation] and hands it to [channel]: each reply chunk as a message, then closes the channel
 * when the reply is done, or with the failure (a CancellationException when the native side
 * cancelled). [maxOutputToken] is the reply limit the message was sent with.
 */
class JniMessageCallbackImpl(
    private val conversation: Conversation,
    private val channel: SendChannel<MessageSource>,
    private val maxOutputToken: Int?,
) : LiteRtLmJni.JniMessageCallback {

    override fun onMessage(messageJsonString: String) {
        val json = JSONObject(messageJsonString)
        if (json.has("content") || json.has("channels") || json.has("tool_calls")) {
            // trySend does not suspend: this runs on the native callback thread.
            channel.trySend(toMessage(json))
        }
    }

    override fun onDone() {
        channel.close()
    }

    override fun onError(statusCode: Int, message: String) {
        channel.close(
            if (statusCode == 1) CancellationException(message)
            else IllegalStateException("Status Code: $statusCode. Message: $message")
        )
    }

    /** A reply chunk {"role", "content": text or [{"type": "text", "text"}], "channels", "tool_calls"} as a model message. */
    private fun toMessage(json: JSONObject): MessageSource {
        val parts = ArrayList<TextPart>()
        when (val content = json.opt("content")) {
            is String -> parts += TextPart(content)
            is JSONArray -> for (i in 0 until content.length()) {
                val item = content.optJSONObject(i) ?: continue
                if (item.optString("type", "text") == "text") parts += TextPart(item.optString("text"))
            }
        }
        val toolCalls = json.optJSONArray("tool_calls")?.let { calls -> List(calls.length()) { calls.get(it).toString() } }
        val channels = json.optJSONObject("channels")?.let { map -> map.keys().asSequence().associateWith { map.get(it).toString() } }
        return MessageSource(Role.MODEL, MessageContents(parts), toolCalls.orEmpty(), channels.orEmpty())
    }
}
