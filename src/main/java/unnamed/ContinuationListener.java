/*
 * When a source task finishes, accept hands the work to the executor, which passes a source
 * failure straight to result or else completes result with the continuation's value. Any exception
 * the continuation throws becomes result's failure.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.function.Consumer;

/** Play services continueWith listener: when the source task completes, runs the continuation on executor and completes result with its outcome. */
public final class ContinuationListener implements Consumer<PendingTask> {
    public final Executor executor;
    public final TaskContinuation continuation;
    public final PendingTask result;

    public ContinuationListener(Executor executor, TaskContinuation continuation, PendingTask result) {
        this.executor = executor;
        this.continuation = continuation;
        this.result = result;
    }

    @Override
    public void accept(PendingTask source) {
        this.executor.execute(() -> {
            // A failed source never reaches the continuation, so then only sees sources that have
            // no exception.
            Exception failure = source.getException();
            if (failure != null) {
                this.result.trySetException(failure);
                return;
            }
            try {
                this.result.trySetResult(this.continuation.then(source));
            } catch (Exception e) {
                this.result.trySetException(e);
            }
        });
    }
}
