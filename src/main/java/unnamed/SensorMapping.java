package unnamed;

import java.util.List;
import java.util.regex.Pattern;

import kotlin.Pair;

/**
 * Which ThermalSensor a zone type maps to (the profile's mapping "thermal-v1"): the keyword classes
 * of ThermalKeywords tried in order, the first that matches wins. Battery and skin come first, so a
 * "battery" or "skin" zone is never taken for the part it sits near; board is the fallback for any
 * other named thermistor.
 */
public final class SensorMapping {
    public final List<Pair<ThermalSensor, Pattern>> rules;

    public SensorMapping(List<Pair<ThermalSensor, Pattern>> rules) {
        this.rules = rules;
    }

    /** The sensor for a zone type or key, or null when no rule matches. */
    public ThermalSensor sensorFor(String type) {
        for (Pair<ThermalSensor, Pattern> rule : rules) {
            if (ThermalKeywords.matches(rule.getSecond(), type)) {
                return rule.getFirst();
            }
        }
        return null;
    }
}
