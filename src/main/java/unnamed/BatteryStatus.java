package unnamed;

/**
 * One reading of the battery: Android's thermal status (PowerManager THERMAL_STATUS_*, -1 when
 * unknown), the charge in percent (-1 when unknown) and whether it is charging.
 */
public final class BatteryStatus {
    public final int thermalStatus;
    public final int percent;
    public final boolean charging;

    public BatteryStatus(int thermalStatus, int percent, boolean charging) {
        this.thermalStatus = thermalStatus;
        this.percent = percent;
        this.charging = charging;
    }
}
