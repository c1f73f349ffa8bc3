/*
 * Warms up an integrity token for a cloud project number. It reuses one shared integrity component
 * and posts a warm-up call on the service connection's handler. It then chains a continuation onto
 * that call's task and suspends until the chained task finishes.
 */
package unnamed

import android.text.TextUtils

// Warms up the integrity service for [cloudProjectNumber] and waits for the resulting task.
internal suspend fun SupabaseChatClient.warmUp(cloudProjectNumber: Long): Any? {
    val context = appContext
    // The lock on the holder class lets concurrent callers share one component. The application
    // context is used when present, else appContext.
    val component = synchronized(IntegrityTokenHolder::class.java) {
        IntegrityTokenHolder.instance ?: IntegrityComponent(context.applicationContext ?: context).also {
            IntegrityTokenHolder.instance = it
        }
    }
    val client = component.clientProvider.get()
    val request = WarmUpRequest(cloudProjectNumber)
    val task = if (!TextUtils.isEmpty(null)) {
        // Never taken: the condition is always false.
        try {
            val provider = PreparedTokenProvider(client.service, cloudProjectNumber, java.lang.Long.parseLong(null))
            PendingTask().also { it.setResult(provider) }
        } catch (e: NumberFormatException) {
            PendingTask().also { it.setException(e) }
        }
    } else {
        val service = client.service
        service.logger.info("warmUpIntegrityToken(%s)", cloudProjectNumber)
        val completion = TaskCompletionSource()
        val call = WarmUpCall(service, completion, cloudProjectNumber, completion)
        val connection = service.connection
        connection.handler.post(ConnectedCall(connection, completion, completion, call))
        val started = completion.task
        val continuation = TaskContinuation(client, 21, request)
        PendingTask().also {
            // The listener forwards the started task through the continuation into the new
            // PendingTask, which is what gets awaited.
            started.listeners.add(ContinuationListener(TaskRunners.direct, continuation, it))
            started.flushListeners()
        }
    }
    // Suspends on the chained PendingTask.
    return awaitTask(task)
}
