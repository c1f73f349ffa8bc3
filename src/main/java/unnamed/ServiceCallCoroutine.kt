package unnamed

import ai.minovel.provider.InferenceService
import android.os.Bundle

// Any other code sends a benchmark request with a fresh positive request id and waits up to 30 seconds for the reply.
internal suspend fun InferenceProcessClient.onServiceCall(code: Int): Any? = when (code) {
    0, 1, 3 -> sendControl()
    2 -> close()
    else -> {
        val callback = Bundle()
        // Values of 0 or below, such as after overflow, become 1.
        val id = requestIdCounter.getAndIncrement().let { if (it > 0) it else 1 }
        sendAndAwait(InferenceService.MSG_BENCHMARK, callback, id, 30_000L)
    }
}
