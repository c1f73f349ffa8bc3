package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.PowerManager;

/**
 * Reads the battery from the sticky ACTION_BATTERY_CHANGED broadcast and the thermal status from
 * PowerManager. kind 0 is the one reading there is.
 */
public final class BatteryProbe {
    public final Context context;
    public final int kind;

    public BatteryProbe(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    /** The current BatteryStatus; null when the system has no battery broadcast to give. */
    public BatteryStatus read() {
        // A null receiver only returns the sticky intent, nothing is registered.
        Intent battery = this.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return null;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int percent = level >= 0 && scale > 0 ? Math.round(level * 100f / scale) : -1;
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        PowerManager power = this.context.getSystemService(PowerManager.class);
        int thermalStatus = power != null ? power.getCurrentThermalStatus() : -1;
        return new BatteryStatus(thermalStatus, percent, charging);
    }
}
