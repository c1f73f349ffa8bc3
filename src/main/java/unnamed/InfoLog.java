package unnamed;

import android.util.Log;

/** An info log line. */
public final class InfoLog {
    private InfoLog() {
    }

    /** Logs the message at info level. */
    public static void info(String message) {
        Log.i("Logger2", message);
    }
}
