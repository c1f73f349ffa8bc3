package unnamed;

/** How a sensor source or reading turned out (ThermalStatsReader calls it ReadingStatus). */
public enum SensorStatus {
    AVAILABLE,
    NOT_EXPOSED,
    ACCESS_DENIED,
    READ_ERROR,
    INVALID_VALUE,
    UNMAPPED,
    EXCLUDED
}
