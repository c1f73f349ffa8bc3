/*
 * Relays Android thermal status changes to the bench activity: each change is posted to the UI
 * thread, and when heat stop is enabled and the status is severe or higher, an active bench run is
 * asked to stop with a readable reason.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import android.os.PowerManager;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public final BenchActivity activity;

    public ThermalStatusListener(BenchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onThermalStatusChanged(int status) {
        BenchActivity activity = this.activity;
        activity.runOnUiThread(new BenchUiTask(activity, status, 2));

        // Stop the bench when heat stop is enabled and the status is severe or worse
        if (activity.heatStopEnabled && status >= PowerManager.THERMAL_STATUS_SEVERE) {
            BenchRunner runner = activity.benchRunner;
            if (runner != null && runner.isActive()) {
                String label;
                // Only statuses 3 and up reach here, so the label is Severe, Critical, Emergency,
                // Shutdown or Unknown; status 4 gives "Android reported Critical heat".
                switch (status) {
                    case 0: label = "Normal"; break;
                    case 1: label = "Light"; break;
                    case 2: label = "Moderate"; break;
                    case 3: label = "Severe"; break;
                    case 4: label = "Critical"; break;
                    case 5: label = "Emergency"; break;
                    case 6: label = "Shutdown"; break;
                    case -1: label = "Unavailable"; break;
                    default: label = "Unknown (" + status + ")"; break;
                }
                activity.requestStop("Android reported " + label + " heat", true);
            }
        }
    }
}
