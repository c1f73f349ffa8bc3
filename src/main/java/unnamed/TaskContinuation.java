package unnamed;

/** Play services Continuation: turns a completed task into the next result. kind picks the job; 21 turns a warm-up into a token provider. */
public final class TaskContinuation {
    public final StandardIntegrityClient client;
    public final int kind;
    public final WarmUpRequest request;

    public TaskContinuation(StandardIntegrityClient client, int kind, WarmUpRequest request) {
        this.client = client;
        this.kind = kind;
        this.request = request;
    }

    public Object then(PendingTask task) {
        switch (this.kind) {
            case 21:
                // The warm-up's result is its session id, which token requests then quote.
                return new PreparedTokenProvider(this.client.service, this.request.cloudProjectNumber, (Long) task.getResult());
            default:
                throw new IllegalArgumentException("Unknown continuation kind " + this.kind);
        }
    }
}
