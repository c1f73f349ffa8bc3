package unnamed;

import kotlin.ranges.RangesKt;

/** Renamed kotlin.ranges coerceAtMost: the value, or the maximum when it is larger. */
public final class Bounds {
    private Bounds() {
    }

    public static double atMost(double value, double maximum) {
        return RangesKt.coerceAtMost(value, maximum);
    }
}
