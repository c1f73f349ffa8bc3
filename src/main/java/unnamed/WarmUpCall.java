/*
 * Sends one warm-up request for a Cloud project number to the bound express integrity service as a
 * binder transaction. Two client checks run first and can end the task with fail. Otherwise the
 * request bundle and a callback stub built around outer are written into a Parcel and transacted.
 * The answer is expected through that stub. A RemoteException is logged and fails outer with error
 * code -100.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

/** Sends one warm-up (prepare integrity token) call over the bound express integrity service. */
public final class WarmUpCall extends IntegrityServiceTask {
    public final long projectNumber;
    public final TaskCompletionSource outer;

    public WarmUpCall(ExpressIntegrityServiceClient client, TaskCompletionSource completion, long projectNumber, TaskCompletionSource outer) {
        super(client, completion);
        this.projectNumber = projectNumber;
        this.outer = outer;
    }

    @Override
    public void execute() {
        // The unavailable check (-2) runs before the unsupported check (-14), and either returns
        // before any Parcel is obtained.
        if (ExpressIntegrityServiceClient.isUnavailable(this.client)) {
            fail(new IntegrityServiceError(-2, null));
            return;
        }
        if (ExpressIntegrityServiceClient.isUnsupported(this.client)) {
            fail(new IntegrityServiceError(-14, null));
            return;
        }
        try {
            Bundle bundle = ExpressIntegrityServiceClient.buildWarmUpBundle(this.client, this.projectNumber);
            ExpressIntegrityCallbackStub callback = new ExpressIntegrityCallbackStub(this.client, this.outer, 1);
            ExpressIntegrityServiceProxy proxy = (ExpressIntegrityServiceProxy) this.client.connection.service;
            // The Parcel is recycled in finally, so it goes back to the pool even when building
            // the data or transact throws.
            Parcel data = Parcel.obtain();
            try {
                // The write order, which is interface token, marker int, bundle, then callback
                // binder, must match the order the receiving side reads them.
                data.writeInterfaceToken("com.google.android.play.core.integrity.protocol.IExpressIntegrityService");
                data.writeInt(ParcelUtils.marker);
                bundle.writeToParcel(data, 0);
                data.writeStrongBinder(callback);
                // one-way call: warmUpIntegrityToken
                proxy.remote.transact(2, data, null, 1);
            } finally {
                data.recycle();
            }
        } catch (RemoteException e) {
            // The error goes to outer, the same source the callback stub was given, so whoever
            // waits on it gets either the service's answer or this failure.
            this.client.logger.error(e, "warmUpIntegrityToken(%s)", this.projectNumber);
            this.outer.trySetException(new IntegrityServiceError(-100, e));
        }
    }
}
