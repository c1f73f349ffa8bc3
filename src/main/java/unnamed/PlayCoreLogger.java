/*
 * Writes formatted messages to logcat under one tag. Each method checks Log.isLoggable for its
 * level first, so String.format runs only when that level is enabled for the tag.
 */
package unnamed;

import android.util.Log;
import java.util.Locale;

/** Play core's logger: formats the message with String.format and writes it to logcat under the tag. */
public final class PlayCoreLogger {
    public final String tag;

    public PlayCoreLogger(String tag) {
        this.tag = tag;
    }

    public void debug(String format, Object... args) {
        if (Log.isLoggable(this.tag, Log.DEBUG)) {
            // Locale.US keeps numbers and other locale-sensitive output the same whatever the
            // device locale.
            Log.d(this.tag, String.format(Locale.US, format, args));
        }
    }

    public void info(String format, Object... args) {
        if (Log.isLoggable(this.tag, Log.INFO)) {
            Log.i(this.tag, String.format(Locale.US, format, args));
        }
    }

    public void error(Throwable error, String format, Object... args) {
        if (Log.isLoggable(this.tag, Log.ERROR)) {
            // The throwable goes to Log.e separately, so its stack trace is logged after the
            // message.
            Log.e(this.tag, String.format(Locale.US, format, args), error);
        }
    }
}
