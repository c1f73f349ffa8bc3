package unnamed;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Binder callback for the express integrity service. It reports back to the task's service
 * connection.
 */
public final class ExpressIntegrityCallbackStub extends k91 implements IInterface {
   public final IntegrityTask2 task;
   public final Completer completer;
   // 1: warm-up callback, otherwise token request callback.
   public int kind;
   public IntegrityTask2 owner;
   public CallbackDescriptor descriptor;

   public ExpressIntegrityCallbackStub(IntegrityTask2 task, Completer completer, int kind) {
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
    * bundle is not read.
    */
   public final void onSuccess(Bundle bundle) {
      this.task.serviceConnection.release(this.completer);
   }

   public final void onFailure(Bundle bundle) {
      this.task.serviceConnection.release(this.completer);
   }

   public ExpressIntegrityCallbackStub(IntegrityTask2 task, Completer completer, byte unused) {
      super();
      this.task = task;
      // This descriptor must match the interface name the remote service expects. attachInterface
      // also lets local lookups return this object.
      this.attachInterface(this, "com.google.android.play.core.integrity.protocol.IExpressIntegrityServiceCallback");
      this.completer = completer;
   }
}
