package unnamed

/** How many of something there are, in ascending buckets. */
enum class CountBucket {
    ONE_OR_TWO,
    THREE_OR_FOUR,
    FIVE_OR_MORE,
}
