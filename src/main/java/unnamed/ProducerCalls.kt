package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** kotlinx.coroutines ProducerScope calls made with an explicit continuation, as BenchCoroutine makes them. */
object ProducerCalls {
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
