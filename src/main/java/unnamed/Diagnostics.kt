package unnamed

import android.util.Log

/** Debug traces (logcat tag "Diagnostics"); a message is built only when the tag logs at DEBUG. */
object Diagnostics {
    const val TAG = "Diagnostics"

    inline fun trace(message: () -> String) {
        if (Log.isLoggable(TAG, Log.DEBUG)) Log.d(TAG, message())
    }
}
