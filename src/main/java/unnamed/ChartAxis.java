package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** The charts' axis helpers: a round tick step and the tick label text. */
public final class ChartAxis {
    private ChartAxis() {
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
}
