package unnamed

import kotlinx.serialization.json.JsonElement

/**
 * Reads the next JSON element, descending into objects through the deep recursive scope.
 */
internal fun Reader.readElementDeepRecursive(): DeepRecursiveFunction<Unit, JsonElement> =
    DeepRecursiveFunction {
        // Only tokens 0, 1, 6 and 8 can begin an element. Any other token makes the lexer fail.
        when (lexer.peekNextToken().toInt()) {
            1 -> readValue(true)
            0 -> readValue(false)
            6 -> readObject()
            8 -> readArray()
            else -> lexer.fail("Can't begin reading element, unexpected token")
        }
    }
