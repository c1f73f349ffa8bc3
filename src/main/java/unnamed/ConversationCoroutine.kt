package unnamed

import com.google.ai.edge.litertlm.LiteRtLmJni
import com.google.ai.edge.litertlm.ThinkingConfig
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import org.json.JSONObject

// Asks the server to abort the run, sending the size of [generations] as the index.
internal suspend fun SupabaseChatClient.abortRun(chatId: String, userPacket: JSONObject, generations: List<*>): Any? {
    val path = "/runs/$chatId/abort"
    // The index is the number of generations so far, e.g. 3 generations send index 3.
    val submission = buildSubmission("abort", userPacket, JSONObject().put("index", generations.size), false)
    return postWithRetry(path, submission)
}

// Sends the message asynchronously through the native conversation and emits the replies
// into the returned flow.
internal fun com.google.ai.edge.litertlm.Conversation.sendMessageFlow(
    messageSource: MessageSource,
    extraContext: Map<String, Any>,
    maxOutputTokens: Int?,
    thinking: ThinkingConfig?,
) = callbackFlow {
    val conversation = this@sendMessageFlow
    // Fails before reaching native code when the conversation is no longer alive.
    check(conversation.open.get()) { "Conversation is not alive." }
    val extraContextJson = extraContext.toJsonObject().toString()
    val contents = messageSource.toJson()
    // trySend does not suspend, so replies can be forwarded from the native callback thread.
    val messageCallback = com.google.ai.edge.litertlm.JniMessageCallbackImpl(conversation, this, maxOutputTokens)
    LiteRtLmJni.nativeSendMessageAsync(
        conversation.nativeHandle,
        contents.toString(),
        extraContextJson,
        messageCallback,
        null,
        null,
        null,
        null,
        maxOutputTokens,
        thinking,
        0,
        null,
    )
    // callbackFlow requires this; it keeps the channel open until it is closed or the collector
    // cancels.
    awaitClose { }
}

/**
 * The producer of Conversation.sendMessageAsync's flow: sends [message] on [conversation] and
 * forwards each reply chunk of sendMessageFlow until the reply is done. [continuation] is unused
 * (always null).
 */
internal class ConversationCoroutine(
    private val conversation: com.google.ai.edge.litertlm.Conversation,
    private val message: MessageSource,
    private val extraContext: Map<String, Any>,
    private val maxOutputTokens: Int?,
    private val thinking: ThinkingConfig?,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.channels.ProducerScope<MessageSource>) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.channels.ProducerScope<MessageSource>) {
        conversation.sendMessageFlow(message, extraContext, maxOutputTokens, thinking).collect { scope.send(it) }
    }
}
