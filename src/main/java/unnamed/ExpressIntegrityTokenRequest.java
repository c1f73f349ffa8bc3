/*
 * Sends one express integrity token request to a bound Binder service. Execute first checks the
 * client state, then builds a request Bundle and writes it with a callback stub into a Parcel for
 * a one-way transaction. The token therefore arrives later through the stub, which is given the
 * outer TaskCompletionSource. Execute itself only completes that source when the transport throws.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Objects;

public final class ExpressIntegrityTokenRequest extends IntegrityServiceTask {
    public final ExpressRequest request;
    public final long projectNumber;
    public final ExpressIntegrityServiceClient manager;
    public final long timestamp;
    public final TaskCompletionSource callback;

    public ExpressIntegrityTokenRequest(ExpressIntegrityServiceClient manager, TaskCompletionSource callback,
                                        ExpressRequest request, long projectNumber, long timestamp,
                                        TaskCompletionSource outerTcs) {
        super(manager, callback);
        this.request = request;
        this.projectNumber = projectNumber;
        this.timestamp = timestamp;
        // Holds outerTcs, not the callback handed to super; the stub and the RemoteException path
        // complete this one.
        this.callback = outerTcs;
        Objects.requireNonNull(manager);
        this.manager = manager;
    }

    @Override
    public final void execute() {
        ExpressRequest request = this.request;
        TaskCompletionSource completer = this.callback;
        // Unavailability is checked before unsupported, so a client that is both reports -2 and
        // never reaches the transaction.
        if (ExpressIntegrityServiceClient.isUnavailable(this.manager)) {
            fail(new IntegrityServiceError(-2, (Exception) null));
            return;
        }
        if (ExpressIntegrityServiceClient.isUnsupported(this.manager)) {
            fail(new IntegrityServiceError(-14, (Exception) null));
            return;
        }
        try {
            Bundle bundle = ExpressIntegrityServiceClient.buildRequestBundle(this.manager, request, this.projectNumber, this.timestamp);
            ExpressIntegrityCallbackStub expressIntegrityCallbackStub = new ExpressIntegrityCallbackStub(this.manager, completer, 0);
            ExpressIntegrityService iExpressIntegrityService = this.manager.connection.service;
            ExpressIntegrityServiceProxy proxy = (ExpressIntegrityServiceProxy) iExpressIntegrityService;
            // Forces a NullPointerException here if the connection has no service yet.
            proxy.getClass();
            Parcel parcelObtain = Parcel.obtain();
            parcelObtain.writeInterfaceToken("com.google.android.play.core.integrity.protocol.IExpressIntegrityService");
            int i = ParcelUtils.marker;
            // Writes 1 as the non-null marker ahead of the Bundle, the usual AIDL layout for a
            // Parcelable argument that the service side reads back.
            parcelObtain.writeInt(1);
            bundle.writeToParcel(parcelObtain, 0);
            parcelObtain.writeStrongBinder(expressIntegrityCallbackStub);
            try {
                // one-way call (flag 1), no reply parcel
                proxy.remote.transact(3, parcelObtain, null, 1);
                parcelObtain.recycle();
            } catch (Throwable th) {
                // Recycling in both paths hands the Parcel back to its pool exactly once, even
                // when transact throws.
                parcelObtain.recycle();
                throw th;
            }
        } catch (RemoteException e) {
            this.manager.logger.error(e, "requestExpressIntegrityToken(%s, %s, %s)", request.requestHash, request.requestId, Long.valueOf(this.projectNumber));
            // trySetException does not throw if the source is already complete, so a late
            // transport error cannot crash this path.
            completer.trySetException(new IntegrityServiceError(-100, e));
        }
    }
}
