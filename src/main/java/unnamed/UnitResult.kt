package unnamed

/** Kotlin's Unit under the name BenchCoroutine returns it by. */
object UnitResult {
    @JvmField
    val VALUE: Unit = Unit
}
