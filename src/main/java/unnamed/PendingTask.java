package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Play services' Task: completes once, with a result or an exception; listeners run when it completes. */
public final class PendingTask {
    /** Run (and removed) by flushListeners once the task is complete. */
    public final List<Consumer<PendingTask>> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public synchronized boolean isComplete() {
        return this.complete;
    }

    /** The result; null until complete or when the task failed. */
    public synchronized Object getResult() {
        return this.result;
    }

    /** The failure; null unless the task failed. */
    public synchronized Exception getException() {
        return this.exception;
    }

    public void setResult(Object result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception exception) {
        if (!trySetException(exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(Object result) {
        synchronized (this) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.result = result;
        }
        flushListeners();
        return true;
    }

    public boolean trySetException(Exception exception) {
        synchronized (this) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = exception;
        }
        flushListeners();
        return true;
    }

    /** Runs the waiting listeners if the task is complete; otherwise they wait for completion. */
    public void flushListeners() {
        List<Consumer<PendingTask>> ready;
        synchronized (this) {
            if (!this.complete || this.listeners.isEmpty()) {
                return;
            }
            ready = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        for (Consumer<PendingTask> listener : ready) {
            listener.accept(this);
        }
    }
}
