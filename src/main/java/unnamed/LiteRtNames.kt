package unnamed

/** The LiteRT-LM provider names the message role MessageRole: one type. */
typealias MessageRole = Role

/** The LiteRT-LM provider names a message's contents Contents: one type. */
typealias Contents = MessageContents

/** The LiteRT-LM provider names a text part TextContent: one type. */
typealias TextContent = TextPart
