package unnamed;

/**
 * How the thermal zone scan went: its status (AVAILABLE, or why the zones could not be listed) and
 * whether zones past the 128 cap were dropped. ThermalReport adds the readings.
 */
public abstract class DiscoveryResult {
    public final SensorStatus discovery;
    public final boolean truncated;

    protected DiscoveryResult(SensorStatus discovery, boolean truncated) {
        this.discovery = discovery;
        this.truncated = truncated;
    }
}
