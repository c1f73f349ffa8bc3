package unnamed;

import java.util.Locale;

/** How a sensor source or reading turned out. */
public enum SensorStatus {
    AVAILABLE,
    NOT_EXPOSED,
    ACCESS_DENIED,
    READ_ERROR,
    INVALID_VALUE,
    UNMAPPED,
    EXCLUDED;

    /** The name sent in the sensor profile: the constant in lower case, e.g. "not_exposed". */
    public String getWire() {
        return name().toLowerCase(Locale.ROOT);
    }
}
