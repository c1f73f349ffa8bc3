package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/** Renamed kotlin.jvm.internal.Intrinsics helpers as BenchCoroutine calls them. */
object KotlinSupport {
    /** A lateinit property read before it was set: UninitializedPropertyAccessException. */
    @JvmStatic
    fun throwUninitialized(propertyName: String): Nothing =
        throw UninitializedPropertyAccessException("lateinit property $propertyName has not been initialized")

    /** Intrinsics.areEqual: equals with nulls allowed. */
    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second

    /**
     * kotlinx.coroutines ProducerScope.awaitClose with an explicit continuation: suspends until
     * [channel] is closed, then runs [onClose]; COROUTINE_SUSPENDED while waiting.
     */
    @JvmStatic
    fun awaitClose(channel: ProducerScope<*>, onClose: () -> Unit, continuation: Continuation<*>): Any? =
        callSuspending(continuation) { channel.awaitClose(onClose) }
}
