package unnamed;

import ai.minovel.provider.BenchActivity;

import android.widget.CompoundButton;

/** Keeps the data-sharing prompt's "Allow sharing" box in the activity while the prompt is open. */
public final class SharingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final BenchActivity activity;

    public SharingCheckedListener(int kind, BenchActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.dataSharingChecked = checked;
    }
}
