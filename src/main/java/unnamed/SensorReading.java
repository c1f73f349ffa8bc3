package unnamed;

/**
 * What the sensor profile groups readings by: the reading's role (null when its zone type maps to
 * no sensor) and how the reading turned out. TemperatureReading is the full reading.
 */
public abstract class SensorReading {
    public final ThermalSensor role;
    public final SensorStatus state;

    protected SensorReading(ThermalSensor role, SensorStatus state) {
        this.role = role;
        this.state = state;
    }
}
