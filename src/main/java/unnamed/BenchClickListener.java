/*
 * Click handler that makes its target the activity's active item, then passes the label to one of
 * two activity methods chosen by mode, and finally refreshes the detail card.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import android.view.View;

public final class BenchClickListener implements View.OnClickListener {
    /**
     * Only 0 is special-cased; every other value, negative ones included, takes the selectLabel
     * path.
     */
    public final int mode;
    public final BenchActivity activity;
    public final ActionTarget target;
    public final String label;

    public BenchClickListener(BenchActivity activity, ActionTarget target, String label, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.target = target;
        this.label = label;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        String label = this.label;
        ActionTarget target = this.target;
        BenchActivity activity = this.activity;
        // The mode picks which view the label is applied to
        switch (mode) {
            case 0:
                // In both branches activeItem is assigned first, so it already holds target when
                // the label method and refreshDetailCard run.
                activity.activeItem = target;
                activity.renderHeatmap(label);
                activity.refreshDetailCard();
                return;
            default:
                activity.activeItem = target;
                activity.selectLabel(label);
                activity.refreshDetailCard();
                return;
        }
    }
}
