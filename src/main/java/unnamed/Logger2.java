package unnamed;

import android.util.Log;
import java.util.NoSuchElementException;
import kotlin.NoWhenBranchMatchedException;

/** Renamed kotlin error helpers (error, require, NoSuchElement, unreachable when) plus an info log line. */
public final class Logger2 {
    private Logger2() {
    }

    /** kotlin error(): throws IllegalStateException. */
    public static void error(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalStateException. */
    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Throws IllegalArgumentException. */
    public static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** An empty collection had no maximum: throws NoSuchElementException. */
    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    /** An empty collection had no maximum: throws NoSuchElementException. */
    public static void noSuchElement() {
        throw new NoSuchElementException();
    }

    /** A when over an enum reached no branch. */
    public static void unreachable() {
        throw new NoWhenBranchMatchedException();
    }

    /** Logs the message at info level. */
    public static void info(String message) {
        Log.i("Logger2", message);
    }
}
