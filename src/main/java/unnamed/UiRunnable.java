package unnamed;

import ai.minovel.provider.BenchActivity;

/** BenchUiTask under the name BenchFunction posts a status message by (kind 7). */
public final class UiRunnable extends BenchUiTask {
    public UiRunnable(BenchActivity activity, String message, int kind) {
        super(activity, message, kind);
    }
}
