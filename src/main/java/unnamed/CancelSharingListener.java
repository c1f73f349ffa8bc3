package unnamed;

import ai.minovel.provider.BenchActivity;

import android.content.DialogInterface;
import android.widget.CheckBox;

/** The data-sharing prompt cancelled (back, or a tap outside it): like the close X, nothing is shared. */
public final class CancelSharingListener implements DialogInterface.OnCancelListener {
    public final DecisionGuard guard;
    public final BenchActivity activity;
    public final CheckBox checkBox;

    public CancelSharingListener(DecisionGuard guard, BenchActivity activity, CheckBox checkBox) {
        this.guard = guard;
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (guard.decide()) {
            activity.decideDataSharing(false);
        }
    }
}
