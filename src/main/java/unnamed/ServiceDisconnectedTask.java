package unnamed;

/** Handles onServiceDisconnected on the connection's handler: the service is dropped. */
public final class ServiceDisconnectedTask implements Runnable {
    public final ServiceConnectionImpl connection;

    public ServiceDisconnectedTask(ServiceConnectionImpl connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        this.connection.owner.onDisconnected();
    }
}
