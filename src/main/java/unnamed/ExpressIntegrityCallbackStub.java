package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback for the express integrity service. It reports back to the task's service
 * connection.
 */
public final class ExpressIntegrityCallbackStub extends BaseStub implements IInterface {
   public final ExpressIntegrityServiceClient task;
   public final TaskCompletionSource completer;
   // 1: warm-up callback, otherwise token request callback.
   public int kind;
   public ExpressIntegrityServiceClient owner;
   public CallbackDescriptor descriptor;

   public ExpressIntegrityCallbackStub(ExpressIntegrityServiceClient task, TaskCompletionSource completer, int kind) {
      this(task, completer, (byte) 0);
      this.kind = kind;
      // Any kind other than 1 is treated as a token request callback.
      switch (kind) {
         case 1:
            this.owner = task;
            this.descriptor = new CallbackDescriptor("OnWarmUpIntegrityTokenCallback");
            return;
         default:
            this.owner = task;
            this.descriptor = new CallbackDescriptor("OnRequestIntegrityTokenCallback");
            return;
      }
   }

   /**
    * Success and failure both release the completer, so the connection is freed either way. The
    * bundle then completes the task: a warm-up with its session id, a token request with its token.
    */
   public final void onSuccess(Bundle bundle) {
      this.task.connection.release(this.completer);
      if (this.kind == 1) {
         this.completer.trySetResult(bundle.getLong("warm.up.sid"));
      } else {
         this.completer.trySetResult(new ExpressTokenResponse(bundle.getString("token")));
      }
   }

   public final void onFailure(Bundle bundle) {
      this.task.connection.release(this.completer);
      this.completer.trySetException(new IntegrityServiceError(bundle.getInt("error"), null));
   }

   /**
    * A call from the service: 2 answers a warm-up, 3 a token request, with the answer bundle; a
    * bundle holding "error" is a failure with that code.
    */
   @Override
   protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if (code != 2 && code != 3) {
         return super.onTransact(code, data, reply, flags);
      }
      data.enforceInterface("com.google.android.play.core.integrity.protocol.IExpressIntegrityServiceCallback");
      Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
      if (bundle.containsKey("error")) {
         onFailure(bundle);
      } else {
         onSuccess(bundle);
      }
      return true;
   }

   public ExpressIntegrityCallbackStub(ExpressIntegrityServiceClient task, TaskCompletionSource completer, byte unused) {
      super();
      this.task = task;
      // This descriptor must match the interface name the remote service expects. attachInterface
      // also lets local lookups return this object.
      this.attachInterface(this, "com.google.android.play.core.integrity.protocol.IExpressIntegrityServiceCallback");
      this.completer = completer;
   }
}
