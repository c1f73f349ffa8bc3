package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * BackendCrashGuard's pending-marker store seen from the service: the same prefs file
 * "backend_crash_quarantine", the same lock (BackendCrashGuard.LOCK) and the same stopping flag
 * (cleared reads and writes BackendCrashGuard.stopping).
 */
class PendingMarkerStore(context: Context) {
    @JvmField
    val preferences: SharedPreferences = context.getSharedPreferences("backend_crash_quarantine", Context.MODE_MULTI_PROCESS)

    companion object {
        /** BackendCrashGuard.LOCK. */
        @JvmField
        val lock: Any = BackendCrashGuard.LOCK

        /** BackendCrashGuard.stopping: once set under lock, no probe can record a new mark. */
        @JvmStatic
        var cleared: Boolean
            get() = BackendCrashGuard.stopping
            set(value) {
                BackendCrashGuard.stopping = value
            }
    }
}
