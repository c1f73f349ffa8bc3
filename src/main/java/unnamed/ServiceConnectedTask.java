package unnamed;

import android.os.IBinder;

/** Handles onServiceConnected on the connection's handler: the binder becomes the bound service. */
public final class ServiceConnectedTask implements Runnable {
    public final ServiceConnectionImpl connection;
    public final IBinder binder;

    public ServiceConnectedTask(ServiceConnectionImpl connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public void run() {
        this.connection.owner.onConnected(this.binder);
    }
}
