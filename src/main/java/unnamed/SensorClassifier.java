package unnamed;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.text.Regex;

/**
 * Maps thermal zones to sensors (SensorMapping), names the zones that are not temperatures, and
 * converts raw values to degrees C.
 */
public final class SensorClassifier {
    public static final SensorMapping mapping = new SensorMapping(Arrays.asList(
            new Pair<>(ThermalSensor.BATTERY, ThermalKeywords.BATTERY),
            new Pair<>(ThermalSensor.SKIN, ThermalKeywords.SKIN),
            new Pair<>(ThermalSensor.GPU, ThermalKeywords.GPU),
            new Pair<>(ThermalSensor.NPU, ThermalKeywords.NPU),
            new Pair<>(ThermalSensor.CPU, ThermalKeywords.CPU),
            new Pair<>(ThermalSensor.SOC, ThermalKeywords.SOC),
            new Pair<>(ThermalSensor.BOARD, ThermalKeywords.BOARD)));

    /**
     * Zone types that report no temperature: battery current and voltage limits (ibat, vbat, vph,
     * bcl, lvl), over-current and brown-out trips (ocp, smpl, vdroop, batoilo), the state of charge
     * ("socd", and a zone named just "soc", as Pixels have).
     */
    public static final Regex excludedPattern = new Regex("(?i)^soc$|(?<![a-z])(?:ibat|vbat|vph|bcl|lvl|isense|ocp|smpl|vdroop|batoilo|socd)(?![a-z])");

    /** Readings outside this range (degrees C) are no real temperature. */
    private static final double MIN_CELSIUS = -40.0;
    private static final double MAX_CELSIUS = 150.0;

    private SensorClassifier() {
    }

    /** The sensor a zone type (or zone key) maps to, or null when it is unmapped. */
    public static ThermalSensor classify(String type) {
        return mapping.sensorFor(type);
    }

    /**
     * raw / divisor, or null when that is no plausible temperature. With autoScale a value under
     * 1000 is taken as whole degrees (under 200) or tenths, since some kernels write those where
     * millidegrees belong: 45000, 450 and 45 all give 45.0.
     */
    public static Double toCelsius(double raw, double divisor, boolean autoScale) {
        double celsius = raw / divisor;
        if (autoScale && Math.abs(raw) < 1000.0) {
            celsius = Math.abs(raw) >= 200.0 ? raw / 10.0 : raw;
        }
        return celsius >= MIN_CELSIUS && celsius <= MAX_CELSIUS ? Double.valueOf(celsius) : null;
    }
}
