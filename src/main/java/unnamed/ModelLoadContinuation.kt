/*
 * Runs a model loader under the service's lock and replies with either the result bundle or an
 * error bundle carrying a flattened message and two memory flags.
 */
package unnamed

import ai.minovel.provider.InferenceService
import android.os.Bundle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.withLock

internal suspend fun loadModelAndReport(
        service: InferenceService,
        responseId: Int,
        loader: suspend (Bundle) -> Bundle,
        arguments: Bundle
    ) {
        try {
            // The lock lets only one load run at a time.
            val session = service.modelLock.withLock { loader(arguments) }
            service.sendReply(InferenceService.MSG_RESULT, responseId, session)
        } catch (error: CancellationException) {
            // Cancellation is rethrown, so it sends no error reply.
            throw error
        } catch (error: Throwable) {
            val bundle = Bundle()
            val message = error.message ?: error.javaClass.simpleName
            // Newlines become spaces and the text is cut to 400 characters.
            bundle.putString("error", message.replace('\n', ' ').truncate(400))
            bundle.putBoolean("available_memory_estimate_blocked", error is ContextMemoryException)
            bundle.putBoolean("critical_memory_blocked", error is CriticalMemoryException)
            service.sendReply(InferenceService.MSG_ERROR, responseId, bundle)
        }
    }

/** At most [max] characters. */
private fun String.truncate(max: Int): String = take(max)
