package unnamed

/**
 * Throw helpers for failed requires, checks and errors, a when with no branch and an empty
 * collection (kotlin's require/check/error): each throws and never returns.
 */
object Preconditions {
    /** require(false) { message }: IllegalArgumentException. */
    @JvmStatic
    fun throwIllegalArgument(message: String): Nothing = throw IllegalArgumentException(message)

    /** A failed require whose message is a + b + c + d. */
    @JvmStatic
    fun throwIllegalArgument(a: String, b: Any?, c: String, d: String): Nothing = throw IllegalArgumentException(a + b + c + d)

    /** A value with no branch: IllegalArgumentException "prefix + value". */
    @JvmStatic
    fun unsupportedValue(value: Any?, prefix: String): Nothing = throw IllegalArgumentException(prefix + value)

    /** error(message) / check(false) { message }: IllegalStateException. */
    @JvmStatic
    fun throwIllegalState(message: String): Nothing = throw IllegalStateException(message)

    /** error(prefix + detail): IllegalStateException whose message is [prefix] followed by [detail]. */
    @JvmStatic
    fun throwIllegalState(detail: String?, prefix: String): Nothing = throw IllegalStateException(prefix + detail)

    /** An empty collection had no element to give: NoSuchElementException. */
    @JvmStatic
    fun throwNoSuchElement(): Nothing = throw NoSuchElementException()

    /** A when reached no branch: NoWhenBranchMatchedException. */
    @JvmStatic
    fun throwNoWhenBranchMatched(): Nothing = throw NoWhenBranchMatchedException()
}
