package unnamed;

/** Renamed kotlin helper as BenchWorker calls it: Int.coerceIn. */
public final class RangesKt {
    private RangesKt() {
    }

    /** coerceIn: value held between minimum and maximum. */
    public static int coerceIn(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }
}
