/*
 * Parses JSON text into a tree of JsonElements with one Lexer that walks the source by a single
 * forward-moving position. Objects read each value through callRecursive, arrays through read(),
 * and readValue turns a quoted string or bare literal into a JsonPrimitive. Peeking and consuming
 * first skip whitespace, and any mismatch throws SerializationException with the current offset.
 */
package unnamed

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonUnquotedLiteral

/**
 * kotlinx.serialization's JsonTreeReader: reads JSON text into JsonElements. Objects are
 * read through readElementDeepRecursive, so deep nesting does not overflow the stack.
 */
internal class Reader(source: String) {
    val lexer = Lexer(source)

    /** Reads the next element and its children. */
    fun read(): JsonElement = readElementDeepRecursive().invoke(Unit)

    /** A string (isString) or an unquoted literal: null, true, false or a number, kept as written. */
    @OptIn(ExperimentalSerializationApi::class)
    fun readValue(isString: Boolean): JsonPrimitive {
        if (isString) return JsonPrimitive(lexer.consumeString())
        // Bare values such as true, -1.5e3 or null arrive here as raw text.
        val literal = lexer.consumeLiteral()
        // Only the exact text null becomes JsonNull; anything else, e.g. 1.50, keeps its spelling
        // in a JsonUnquotedLiteral instead of being parsed.
        return if (literal == "null") JsonNull else JsonUnquotedLiteral(literal)
    }

    suspend fun DeepRecursiveScope<Unit, JsonElement>.readObject(): JsonElement {
        lexer.consume('{')
        val content = LinkedHashMap<String, JsonElement>()
        // An empty object, {}, skips the loop and goes straight to the closing brace.
        if (lexer.peekNextToken() != TC_END_OBJ) {
            do {
                // Keys must be quoted, so a trailing comma as in {"a":1,} fails here when the peek
                // finds '}'.
                if (lexer.peekNextToken() != TC_STRING) lexer.fail("Expected a string key")
                val key = lexer.consumeString()
                lexer.consume(':')
                // A repeated key overwrites the earlier value while LinkedHashMap keeps its first
                // position: {"a":1,"b":2,"a":3} gives a=3 then b=2.
                content[key] = callRecursive(Unit)
            } while (lexer.tryConsume(','))
        }
        lexer.consume('}')
        return JsonObject(content)
    }

    fun readArray(): JsonElement {
        lexer.consume('[')
        val content = ArrayList<JsonElement>()
        // [] closes at once; otherwise each comma-separated element goes back through read().
        if (lexer.peekNextToken() != TC_END_LIST) {
            do {
                content.add(read())
            } while (lexer.tryConsume(','))
        }
        lexer.consume(']')
        return JsonArray(content)
    }

    /** The JSON tokenizer; token codes are kotlinx.serialization's (0 literal, 1 string, 6 '{', 8 '[', ...). */
    class Lexer(private val source: String) {
        var position = 0

        private fun skipWhitespace() {
            // Only space, newline, carriage return and tab count, the four JSON whitespace
            // characters.
            while (position < source.length && source[position].let { it == ' ' || it == '\n' || it == '\r' || it == '\t' }) {
                position++
            }
        }

        fun peekNextToken(): Byte {
            skipWhitespace()
            if (position >= source.length) return TC_EOF
            // Looks at one character without consuming it; digits, letters and '-' all map to
            // TC_OTHER.
            return when (source[position]) {
                '"' -> TC_STRING
                ',' -> TC_COMMA
                ':' -> TC_COLON
                '{' -> TC_BEGIN_OBJ
                '}' -> TC_END_OBJ
                '[' -> TC_BEGIN_LIST
                ']' -> TC_END_LIST
                else -> TC_OTHER
            }
        }

        /**
         * The offset is the position when the error is found, which in a bad escape is already
         * past the escape character.
         */
        fun fail(message: String): Nothing =
            throw SerializationException("Unexpected JSON token at offset $position: $message")

        fun consume(expected: Char) {
            if (!tryConsume(expected)) fail("Expected '$expected'")
        }

        fun tryConsume(expected: Char): Boolean {
            skipWhitespace()
            if (position < source.length && source[position] == expected) {
                position++
                return true
            }
            return false
        }

        fun consumeString(): String {
            consume('"')
            val out = StringBuilder()
            while (true) {
                if (position >= source.length) fail("Unterminated string")
                // position passes c before it is examined, so returning at the closing quote
                // leaves that quote consumed.
                val c = source[position++]
                when (c) {
                    '"' -> return out.toString()
                    '\\' -> {
                        if (position >= source.length) fail("Unterminated escape")
                        when (val e = source[position++]) {
                            '"', '\\', '/' -> out.append(e)
                            'b' -> out.append('\b')
                            'f' -> out.append('\u000C')
                            'n' -> out.append('\n')
                            'r' -> out.append('\r')
                            't' -> out.append('\t')
                            'u' -> {
                                if (position + 4 > source.length) fail("Unterminated unicode escape")
                                val code = source.substring(position, position + 4).toIntOrNull(16) ?: fail("Invalid unicode escape")
                                out.append(code.toChar())
                                position += 4
                            }
                            else -> fail("Invalid escaped char '$e'")
                        }
                    }
                    else -> out.append(c)
                }
            }
        }

        fun consumeLiteral(): String {
            skipWhitespace()
            val start = position
            // An empty run, e.g. when the next character is ',' or '}', means no value was written
            // and fails.
            while (position < source.length && source[position] !in " \n\r\t,:{}[]\"") position++
            if (position == start) fail("Expected a value")
            return source.substring(start, position)
        }
    }

    companion object {
        const val TC_OTHER: Byte = 0
        const val TC_STRING: Byte = 1
        const val TC_COMMA: Byte = 4
        const val TC_COLON: Byte = 5
        const val TC_BEGIN_OBJ: Byte = 6
        const val TC_END_OBJ: Byte = 7
        const val TC_BEGIN_LIST: Byte = 8
        const val TC_END_LIST: Byte = 9
        const val TC_EOF: Byte = 10
    }
}
