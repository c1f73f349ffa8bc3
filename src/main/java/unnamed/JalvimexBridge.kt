package unnamed

import com.jalvimex.sdk.bean.ModelPullInput
import com.jalvimex.sdk.callback.DownloadProgressCallback
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.runBlocking

/**
 * The JalviMex SDK as a state-machine pull producer calls it (BenchCoroutine case 9): [Sdk.pull] is the
 * SDK's blocking model pull. Here the SDK is its stand-in's ModelStore.
 */
object JalvimexBridge {
    @JvmField
    val sdk = Sdk()

    /** The SDK's pull of [input] as a flow producer (BenchCoroutine case 9): sends how it ended into [scope]. */
    suspend fun pull(input: ModelPullInput, scope: ProducerScope<PullResult>) {
        @Suppress("UNCHECKED_CAST")
        val channel = PullChannel(scope as ProducerScope<Any?>)
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> BenchCoroutine(input, null, 9).invoke(channel, continuation) }
    }

    /** The producer's scope as the state-machine producer (ProducerChannel) reads it. */
    private class PullChannel(scope: ProducerScope<Any?>) : ProducerChannel, ProducerScope<Any?> by scope {
        @Suppress("OVERRIDE_DEPRECATION")
        override fun offer(element: Any?): Boolean = super<ProducerChannel>.offer(element)
    }

    class Sdk internal constructor() {
        /**
         * Pulls the model into the SDK's store and returns the SDK's status code, 0 when the pull
         * finished; a pull that fails throws. [progress] gets nothing: the SDK's progress callback has
         * no members in this build.
         */
        fun pull(input: ModelPullInput?, progress: DownloadProgressCallback): Int = runBlocking {
            val events = Channel<ModelStore.PullEvent>(Channel.UNLIMITED)
            ModelStore.pull(requireNotNull(input) { "no model to pull" }, events)
            events.close()
            var finished = false
            for (event in events) finished = event.finished
            if (finished) 0 else -1
        }
    }
}
