package unnamed;

/** Play services' TaskCompletionSource: the side that completes task. */
public final class TaskCompletionSource {
    public final PendingTask task = new PendingTask();

    /** False when the task was already complete. */
    public boolean trySetResult(Object result) {
        return this.task.trySetResult(result);
    }

    /** False when the task was already complete. */
    public boolean trySetException(Exception exception) {
        return this.task.trySetException(exception);
    }
}
