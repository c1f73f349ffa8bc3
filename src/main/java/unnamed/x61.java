package unnamed;

import java.util.concurrent.TimeUnit;

/** Renamed okhttp checkDuration: a timeout as whole milliseconds. */
public final class x61 {
    private x61() {
    }

    /**
     * duration in unit as milliseconds; IllegalArgumentException when it is negative, above
     * Integer.MAX_VALUE ms, or a positive duration under 1 ms.
     */
    public static int b(long duration, TimeUnit unit) {
        if (duration < 0) {
            throw new IllegalArgumentException("timeout < 0");
        }
        long millis = unit.toMillis(duration);
        if (millis > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("timeout too large.");
        }
        if (millis == 0 && duration > 0) {
            throw new IllegalArgumentException("timeout too small.");
        }
        return (int) millis;
    }
}
