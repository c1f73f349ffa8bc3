package unnamed

/** The LiteRT-LM provider's failure helpers: each throws with the given message. */
object Logger {
    /** A bad argument: IllegalArgumentException. */
    @JvmStatic
    fun argumentError(message: String): Nothing = throw IllegalArgumentException(message)

    /** A call in the wrong state: IllegalStateException. */
    @JvmStatic
    fun stateError(message: String): Nothing = throw IllegalStateException(message)

    /** A request the loaded model cannot serve: IllegalArgumentException. */
    @JvmStatic
    fun requestError(message: String): Nothing = throw IllegalArgumentException(message)

    /** A value with no case: IllegalArgumentException with prefix + value. */
    @JvmStatic
    fun unsupportedError(value: Any?, prefix: String): Nothing = throw IllegalArgumentException(prefix + value)
}
