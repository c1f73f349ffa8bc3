package unnamed;

import ai.minovel.provider.BenchActivity;

/**
 * A screen update posted to the UI thread, picked by kind: 2 shows Android's thermal status (value
 * is the status), 3 to 6 take a piece of generated text, 7 sets the run status line.
 */
public class BenchUiTask implements Runnable {
    public final BenchActivity activity;
    public final Object value;
    public final int kind;

    public BenchUiTask(BenchActivity activity, Object value, int kind) {
        this.activity = activity;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                activity.showHeatStatus((Integer) value);
                return;
            case 7:
                activity.runStatus = (String) value;
                return;
            default:
                activity.onGeneratedText((String) value);
        }
    }
}
