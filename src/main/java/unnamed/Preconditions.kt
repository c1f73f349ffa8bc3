package unnamed

/**
 * Renamed throw helpers of the shrunk build (kotlin's require/check/error, outlined): each throws
 * and never returns.
 */
object Preconditions {
    /** require(false) { message }: IllegalArgumentException. */
    @JvmStatic
    fun i(message: String): Nothing = throw IllegalArgumentException(message)

    /** error(message) / check(false) { message }: IllegalStateException. */
    @JvmStatic
    fun r(message: String): Nothing = throw IllegalStateException(message)

    /** error(prefix + detail): IllegalStateException whose message is [prefix] followed by [detail]. */
    @JvmStatic
    fun C(detail: String?, prefix: String): Nothing = throw IllegalStateException(prefix + detail)

    /** error(message), as BenchCoroutine calls it: IllegalStateException. */
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalStateException(message)
}
