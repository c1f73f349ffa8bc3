package unnamed;

import ai.minovel.provider.BenchActivity;

import android.content.DialogInterface;

/** A dialog button's action on the screen, by variant: 0 clears all saved results. */
public final class BenchDialogListener implements DialogInterface.OnClickListener {
    public final BenchActivity activity;
    public final int variant;

    public BenchDialogListener(BenchActivity activity, int variant) {
        this.activity = activity;
        this.variant = variant;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearResults();
    }
}
