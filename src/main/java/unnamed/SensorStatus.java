package unnamed;

import java.util.Locale;

/** How a sensor source or reading turned out (ThermalStatsReader calls it ReadingStatus, SensorProfileUploader SensorState). */
public enum SensorStatus implements SensorState {
    AVAILABLE,
    NOT_EXPOSED,
    ACCESS_DENIED,
    READ_ERROR,
    INVALID_VALUE,
    UNMAPPED,
    EXCLUDED;

    /** The name sent in the sensor profile: the constant in lower case, e.g. "not_exposed". */
    @Override
    public String getWire() {
        return name().toLowerCase(Locale.ROOT);
    }
}
