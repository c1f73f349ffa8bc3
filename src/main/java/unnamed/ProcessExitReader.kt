/*
 * Looks up the system's recorded exit reason for the pid carried by an InferenceException. A match
 * becomes a ProcessExit holding the reason, timestamp and memory figures. It polls up to six
 * times, 200 ms apart, since a record may not be available yet. It returns null for a non-positive
 * pid, a missing ActivityManager, or no matching record.
 */
package unnamed

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import kotlinx.coroutines.delay

internal class ProcessExitReader(private val exitQuery: InferenceException, private val appContext: Context) {
    suspend fun invokeSuspend(): Any? {
        val localQuery = exitQuery
        if (localQuery.pid <= 0) {
            return null
        }
        val context = appContext
        val manager = context.getSystemService(ActivityManager::class.java) ?: return null

        var attempt = 0
        while (attempt < 6) {
            val reasonsResult = kotlin.runCatching {
                // Asks for at most four of the most recent records for this pid; any exception is
                // treated as an empty list so polling continues.
                manager.getHistoricalProcessExitReasons(context.packageName, localQuery.pid, 4)
            }

            val reasons = reasonsResult.getOrElse { emptyList() }
            // Only accept an exit record for the same pid within 10 s of the recorded time
            val matched = reasons
                .firstOrNull { exit ->
                    localQuery.pid > 0 &&
                        localQuery.pid == exit.pid &&
                        exit.timestamp <= localQuery.occurredAtMs + 10_000L &&
                        exit.timestamp >= localQuery.occurredAtMs - 10_000L
                }

            if (matched != null) {
                return ProcessExit(
                    reason = when (matched.reason) {
                        ApplicationExitInfo.REASON_ANR -> ExitReason.ANR
                        ApplicationExitInfo.REASON_CRASH -> ExitReason.CRASH
                        ApplicationExitInfo.REASON_LOW_MEMORY -> ExitReason.LOW_MEMORY
                        ApplicationExitInfo.REASON_CRASH_NATIVE -> ExitReason.NATIVE_CRASH
                        else -> ExitReason.OTHER
                    },
                    pid = matched.pid,
                    timestampMs = matched.timestamp,
                    pssBytes = MemoryUnits.kbToBytes(matched.pss),
                    rssBytes = MemoryUnits.kbToBytes(matched.rss)
                )
            }

            // Skipping the delay after the last attempt means a failed lookup waits at most five
            // delays of 200 ms, one second in total.
            if (attempt < 5) {
                delay(200L)
            }

            attempt++
        }

        return null
    }
}
