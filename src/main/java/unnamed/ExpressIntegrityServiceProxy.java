package unnamed;

import android.os.IBinder;

/** Client proxy of the bound express integrity service: calls are transactions on remote. */
public final class ExpressIntegrityServiceProxy implements ExpressIntegrityService {
    public final IBinder remote;

    public ExpressIntegrityServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }
}
