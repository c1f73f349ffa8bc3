package unnamed;

import java.util.Objects;

/**
 * One sensor reading: where it came from (path, type name), the sensor it maps to, its status, the
 * converted value (degrees C, MHz or the thermal status level, as the sensor's unit says; only when
 * AVAILABLE), the raw value read and the divisor to Celsius. The sensor and status are
 * SensorReading's role and state.
 */
public final class TemperatureReading extends SensorReading {
    public final String path;
    public final String type;
    public final Double celsius;
    public final Double raw;
    public final Double divisor;

    public TemperatureReading(String path, String type, ThermalSensor sensor, SensorStatus status, Double celsius, Double raw, Double divisor) {
        super(sensor, status);
        this.path = path;
        this.type = type;
        this.celsius = celsius;
        this.raw = raw;
        this.divisor = divisor;
    }

    /**
     * The constructor with defaults (null) for the last parameters: bit i of mask set means
     * parameter i takes its default. Raw and divisor always do; 112 also drops celsius, 96 keeps it.
     */
    public TemperatureReading(String path, String type, ThermalSensor sensor, SensorStatus status, Double celsius, int mask) {
        this(path, type, sensor, status, (mask & 16) != 0 ? null : celsius, null, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TemperatureReading)) {
            return false;
        }
        TemperatureReading reading = (TemperatureReading) other;
        return Objects.equals(path, reading.path) && Objects.equals(type, reading.type) && role == reading.role
                && state == reading.state && Objects.equals(celsius, reading.celsius)
                && Objects.equals(raw, reading.raw) && Objects.equals(divisor, reading.divisor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(path, type, role, state, celsius, raw, divisor);
    }

    @Override
    public String toString() {
        return "TemperatureReading(path=" + path + ", type=" + type + ", sensor=" + role + ", status=" + state
                + ", celsius=" + celsius + ", raw=" + raw + ", divisor=" + divisor + ")";
    }
}
