package unnamed

import java.util.function.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

/** Suspends until task completes: its result, or its exception thrown (Play services Tasks.await). */
internal suspend fun awaitTask(task: PendingTask): Any? = suspendCancellableCoroutine { continuation ->
    synchronized(task) {
        task.listeners.add(Consumer { done ->
            val error = done.exception
            if (error != null) continuation.resumeWithException(error) else continuation.resume(done.result)
        })
    }
    task.flushListeners()
}
