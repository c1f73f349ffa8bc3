/*
 * Android ServiceConnection that logs each connect and disconnect callback, then posts a task to
 * the owner's handler instead of acting inside the callback. The connect task carries the received
 * binder, and the disconnect task carries only this connection.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.Objects;

public final class ServiceConnectionImpl implements ServiceConnection {
   public final ExecutorHolder owner;

   public ServiceConnectionImpl(ExecutorHolder owner) {
      Objects.requireNonNull(owner);
      this.owner = owner;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder binder) {
      this.owner.logger.debug("ServiceConnectionImpl.onServiceConnected(%s)", new Object[]{name});
      this.owner.handler().post(new ServiceConnectedTask(this, binder));
   }

   @Override
   public final void onServiceDisconnected(ComponentName name) {
      this.owner.logger.debug("ServiceConnectionImpl.onServiceDisconnected(%s)", new Object[]{name});
      this.owner.handler().post(new ServiceDisconnectedTask(this));
   }
}
