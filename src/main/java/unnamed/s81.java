package unnamed;

import java.io.Closeable;
import kotlin.io.CloseableKt;
import kotlin.ranges.RangesKt;

/** Renamed kotlin helpers: Closeable.closeFinally and Int.coerceIn. */
public final class s81 {
    private s81() {
    }

    /** Closes the closeable after a failure, adding a close failure to cause as suppressed. */
    public static void g(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** value held between minimum and maximum. */
    public static int k(int value, int minimum, int maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }
}
