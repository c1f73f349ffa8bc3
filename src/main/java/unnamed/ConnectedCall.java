package unnamed;

/** Play core's connected-call runnable: runs call through the connection, binding it first if needed. */
public final class ConnectedCall implements Runnable {
    public final ExecutorHolder connection;
    public final Completer completer;
    public final Completer failure;
    public final Runnable call;

    public ConnectedCall(ExecutorHolder connection, Completer completer, Completer failure, Runnable call) {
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
