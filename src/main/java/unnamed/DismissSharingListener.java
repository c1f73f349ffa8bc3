package unnamed;

import ai.minovel.provider.BenchActivity;

import android.content.DialogInterface;

/** The data-sharing prompt went away: the screen may show another dialog, and the switches show the choice. */
public final class DismissSharingListener implements DialogInterface.OnDismissListener {
    public final BenchActivity activity;

    public DismissSharingListener(BenchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.dialog = null;
        activity.refreshSettingsSwitches();
    }
}
