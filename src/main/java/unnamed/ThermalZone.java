package unnamed;

/** One temperature file found by the thermal scan: its path, sensor type, divisor to Celsius, auto-scaling, and load status. */
public final class ThermalZone {
    public final String path;
    public final String type;
    public final double divisor;
    public final boolean autoScale;
    public final SensorStatus status;

    public ThermalZone(String path, String type, double divisor, boolean autoScale, SensorStatus status) {
        this.path = path;
        this.type = type;
        this.divisor = divisor;
        this.autoScale = autoScale;
        this.status = status;
    }
}
