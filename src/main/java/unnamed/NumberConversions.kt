package unnamed

/** Number conversions that saturate instead of overflowing. */
object NumberConversions {
    fun toIntSaturated(value: Long): Int = value.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
}
