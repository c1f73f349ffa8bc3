package unnamed

/** One chat turn sent to a model: its role ("system", "user", "assistant") and text. */
data class ChatMessage(val role: String, val content: String)

/** The engines name the chat turn ChatMessage2 and ModelMessage: one type. */
typealias ChatMessage2 = ChatMessage
typealias ModelMessage = ChatMessage
