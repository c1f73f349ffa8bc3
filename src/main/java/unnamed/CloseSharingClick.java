/*
 * Handles a click on the prompt's close control by passing a refusal to the activity, when the
 * shared guard allows it, and then closing the dialog.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;

/** The data-sharing prompt's close X: nothing is shared, and the prompt is not shown again. */
public final class CloseSharingClick implements View.OnClickListener {
    public final Dialog dialog;
    public final DecisionGuard guard;
    public final BenchActivity activity;
    public final CheckBox checkBox;

    public CloseSharingClick(Dialog dialog, DecisionGuard guard, BenchActivity activity, CheckBox checkBox) {
        this.dialog = dialog;
        this.guard = guard;
        this.activity = activity;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // The refusal reaches the activity only when decide() returns true. Otherwise the click
        // just closes the dialog.
        if (guard.decide()) {
            activity.decideDataSharing(false);
        }
        dialog.dismiss();
    }
}
