package unnamed

import android.os.Bundle

// Any other code sends request 6 with a fresh positive request id and waits up to 30 seconds for the reply.
internal suspend fun ProviderConnection.onServiceCall(code: Int): Any? = when (code) {
    0, 1, 3 -> sendControl()
    2 -> shutdown()
    else -> {
        val callback = Bundle()
        // Values of 0 or below, such as after overflow, become 1.
        val id = requestIdCounter.getAndIncrement().let { if (it > 0) it else 1 }
        sendAndAwait(6, callback, id, 30_000L)
    }
}
