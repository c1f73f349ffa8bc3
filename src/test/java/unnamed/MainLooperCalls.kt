package unnamed

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf

/** Runs a suspend call on the main thread, as the app does, while the main looper turns. */
fun <T> call(block: suspend () -> T): T {
    val result: Deferred<T> = CoroutineScope(Dispatchers.Main).async { block() }
    val deadline = System.currentTimeMillis() + 30_000
    while (!result.isCompleted && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    @Suppress("OPT_IN_USAGE")
    return result.getCompleted()
}

/** What the call failed with; an AssertionError when it succeeded. */
fun failure(block: suspend () -> Any?): Throwable =
    runCatching { call(block) }.exceptionOrNull() ?: throw AssertionError("the call succeeded")
