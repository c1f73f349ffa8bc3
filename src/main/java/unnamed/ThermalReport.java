package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * One pass over the thermal zones: the scan's status and truncation (DiscoveryResult) and one
 * TemperatureReading per zone, in scan order.
 */
public final class ThermalReport extends DiscoveryResult {
    public final ArrayList readings;

    public ThermalReport(SensorStatus status, boolean detail, ArrayList readings) {
        super(status, detail);
        this.readings = readings;
    }

    /**
     * Zone type name -> degrees C of every AVAILABLE temperature reading, in scan order. A type
     * seen again is keyed "type@2", "type@3"..., so zones with the same name stay apart.
     */
    public LinkedHashMap asMap() {
        LinkedHashMap map = new LinkedHashMap();
        for (Object item : readings) {
            TemperatureReading reading = (TemperatureReading) item;
            if (reading.state != SensorStatus.AVAILABLE || reading.celsius == null || reading.role == null
                    || reading.role == ThermalSensor.THERMAL || reading.role == ThermalSensor.CPU_FREQUENCY) {
                continue;
            }
            String key = reading.type;
            for (int n = 2; map.containsKey(key); n++) {
                key = reading.type + "@" + n;
            }
            map.put(key, reading.celsius);
        }
        return map;
    }
}
