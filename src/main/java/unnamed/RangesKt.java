package unnamed;

/** Renamed kotlin helpers as BenchWorker calls them: Closeables (closeFinally) plus Int.coerceIn. */
public final class RangesKt extends Closeables {
    private RangesKt() {
    }

    /** coerceIn: value held between minimum and maximum. */
    public static int coerceIn(int value, int minimum, int maximum) {
        return kotlin.ranges.RangesKt.coerceIn(value, minimum, maximum);
    }
}
