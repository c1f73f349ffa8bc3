package unnamed;

import java.util.concurrent.TimeUnit;
import okhttp3.internal.Util;

/** Renamed okhttp internal helpers: libraryName is okhttp's "OkHttp", toMillis its checkDuration. */
public final class DurationUtils {
    public static final String libraryName = Util.okHttpName;

    private DurationUtils() {
    }

    /** The duration in milliseconds; throws IllegalArgumentException when negative, too large, or under 1 ms but not 0. */
    public static int toMillis(long duration, TimeUnit unit) {
        return Util.checkDuration("timeout", duration, unit);
    }
}
