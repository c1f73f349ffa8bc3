package unnamed

/** String concatenations (kotlin string templates). */
object StringConcat {
    /** The three values' texts one after another. */
    @JvmStatic
    fun of(first: Any?, second: Any?, third: Any?): String = "$first$second$third"

    /** The message followed by the value. */
    @JvmStatic
    fun valueAfter(value: Int, message: String): String = message + value
}
