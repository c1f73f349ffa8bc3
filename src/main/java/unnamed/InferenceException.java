package unnamed;

/**
 * Failure of the inference process or its binding. Also the query for its exit record: pid (0 when unknown) and
 * the wall-clock time the failure was seen.
 */
public final class InferenceException extends Exception {
    /** Requests that were in flight when the process went away. */
    public final int failedRequests;
    public final int pid;
    public final long occurredAtMs;

    public InferenceException(String message) {
        this(message, 0, 0);
    }

    public InferenceException(String message, int failedRequests) {
        this(message, failedRequests, 0);
    }

    public InferenceException(String message, int failedRequests, int pid) {
        super(message);
        this.failedRequests = failedRequests;
        this.pid = pid;
        this.occurredAtMs = System.currentTimeMillis();
    }
}
