package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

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
     * [channel] is closed, then runs [onClose]; COROUTINE_SUSPENDED while waiting. [channel] may be a
     * ProducerChannel over the producer's scope rather than the producer itself, so this waits through
     * invokeOnClose as awaitClose does, without awaitClose's check that it runs in that producer.
     */
    @JvmStatic
    fun awaitClose(channel: ProducerScope<*>, onClose: () -> Unit, continuation: Continuation<*>): Any? =
        callSuspending(continuation) {
            try {
                suspendCancellableCoroutine<Unit> { waiter -> channel.invokeOnClose { waiter.resume(Unit) } }
            } finally {
                onClose()
            }
        }
}
