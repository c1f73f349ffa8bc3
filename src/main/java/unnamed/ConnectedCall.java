package unnamed;

/** Play core's connected-call runnable: runs call through the connection, binding it first if needed. */
public final class ConnectedCall implements Runnable {
    public final ExecutorHolder connection;
    public final TaskCompletionSource completer;
    public final TaskCompletionSource failure;
    public final Runnable call;

    public ConnectedCall(ExecutorHolder connection, TaskCompletionSource completer, TaskCompletionSource failure, Runnable call) {
        this.connection = connection;
        this.completer = completer;
        this.failure = failure;
        this.call = call;
    }

    @Override
    public void run() {
        this.connection.execute(this.completer, this.failure, this.call);
    }
}
