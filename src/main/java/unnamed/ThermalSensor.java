/*
 * Lists measurable device readings, each pairing a wire name with its unit: seven temperatures in
 * celsius, the Android thermal status and CPU frequency in megahertz.
 */
package unnamed;

import kotlin.enums.EnumEntries;

public enum ThermalSensor {
    CPU("cpu_temperature", "celsius"),
    GPU("gpu_temperature", "celsius"),
    NPU("npu_temperature", "celsius"),
    SOC("soc_temperature", "celsius"),
    BOARD("board_temperature", "celsius"),
    SKIN("skin_temperature", "celsius"),
    BATTERY("battery_temperature", "celsius"),
    THERMAL("thermal_status", "android_thermal_status"),
    CPU_FREQUENCY("cpu_frequency", "mhz");

    /**
     * Built once from values() and returned unchanged by getEntries.
     */
    private static final EnumEntries $ENTRIES = CoreHelpers.enumEntriesOf(values());
    private final String unit;
    private final String wire;

    ThermalSensor(String wire, String unit) {
        this.wire = wire;
        this.unit = unit;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getUnit() {
        return this.unit;
    }

    public final String getWire() {
        return this.wire;
    }
}
