package unnamed;

import java.io.Closeable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Set;
import kotlin.collections.SetsKt;
import kotlin.io.CloseableKt;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

/**
 * Renamed kotlin/okio helpers (closeFinally, checkOffsetAndCount, coerceIn, until, setOf) plus the
 * charts' axis helpers (niceStep, tick label text) and two process-wide LiteRT-LM engine flags.
 * Also the type of a result filter.
 */
public class Closeables {
    /** LiteRT-LM engine flag: encode the prompt while the engine is created. */
    public static volatile boolean encodeEnabled = false;
    /** LiteRT-LM engine flag: run a warm-up pass while the engine is created. */
    public static volatile boolean warmupEnabled = true;

    protected Closeables() {
    }

    /** Closes the closeable after a failure, adding a close failure to cause as suppressed. */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }

    /** okio: throws ArrayIndexOutOfBoundsException unless offset and byteCount lie within size. */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    /** coerceIn: value held between minimum and maximum. */
    public static float clamp(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** coerceIn: value held between minimum and maximum. */
    public static float coerceIn(float value, float minimum, float maximum) {
        return RangesKt.coerceIn(value, minimum, maximum);
    }

    /** from until to: the ints from from up to to - 1. */
    public static IntRange until(int from, int to) {
        return RangesKt.until(from, to);
    }

    /** A read-only set of one element. */
    public static Set setOf(Object element) {
        return SetsKt.setOf(element);
    }

    /**
     * A round axis step (1, 2 or 5 times a power of ten) that splits 0..maximum into about four
     * parts; 1 for a maximum that is not a positive finite number.
     */
    public static double niceStep(double maximum) {
        if (!(maximum > 0.0) || Double.isInfinite(maximum)) {
            return 1.0;
        }
        double raw = maximum / 4.0;
        double magnitude = Math.pow(10.0, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double nice;
        if (fraction <= 1.0) {
            nice = 1.0;
        } else if (fraction <= 2.0) {
            nice = 2.0;
        } else if (fraction <= 5.0) {
            nice = 5.0;
        } else {
            nice = 10.0;
        }
        return nice * magnitude;
    }

    /** Tick label text: whole numbers without decimals, others with up to two, no trailing zeros. */
    public static String formatNumber(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        BigDecimal rounded = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (rounded.signum() == 0) {
            return "0";
        }
        return rounded.toPlainString();
    }

    /** Tick label text, as formatNumber. */
    public static String format(double value) {
        return formatNumber(value);
    }
}
