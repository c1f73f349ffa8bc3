/*
 * Runnable that performs one deferred UI action chosen by kind. Kinds 0 and 1 both scroll a
 * HorizontalScrollView to x = position with y at 0. Any other kind passes position as an index to
 * BenchActivity.showHeatStatus. The target must match the cast for its kind, or run throws
 * ClassCastException.
 */
package unnamed;

import ai.minovel.provider.BenchActivity;

import android.view.KeyEvent;
import android.widget.HorizontalScrollView;

public final class BenchScrollTask implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;
    public final int position;

    public BenchScrollTask(KeyEvent.Callback target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                int scrollX = this.position;
                HorizontalScrollView horizontalScrollView = (HorizontalScrollView) target;
                horizontalScrollView.scrollTo(scrollX, 0);
                return;
            case 1:
                int offset = this.position;
                ((HorizontalScrollView) target).scrollTo(offset, 0);
                return;
            // Every kind other than 0 or 1 reaches this branch, including negative values.
            default:
                int index = this.position;
                BenchActivity benchActivity = (BenchActivity) target;
                benchActivity.showHeatStatus(index);
                return;
        }
    }
}
