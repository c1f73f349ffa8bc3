package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Play core's service connection manager: binds the service on demand, runs calls on its own handler
 * thread once bound, and unbinds when no call is left waiting for an answer.
 */
public final class ExecutorHolder {
    public final Context context;
    public final PlayCoreLogger logger;
    public final Intent intent;
    /** The bound service; null while unbound. */
    public volatile ExpressIntegrityService service;
    private final List<Runnable> queued = new ArrayList<>();
    private final Set<TaskCompletionSource> pending = new HashSet<>();
    private ServiceConnectionImpl binding;
    private Handler handler;

    public ExecutorHolder(Context context, PlayCoreLogger logger, Intent intent) {
        this.context = context;
        this.logger = logger;
        this.intent = intent;
    }

    /** The handler of this connection's own thread, started on first use. */
    public synchronized Handler handler() {
        if (this.handler == null) {
            HandlerThread thread = new HandlerThread("IntegrityService");
            thread.start();
            this.handler = new Handler(thread.getLooper());
        }
        return this.handler;
    }

    public Handler getHandler() {
        return handler();
    }

    /**
     * Runs call on the bound service, binding first when needed; completer waits in the pending set
     * until release. When the service cannot be bound, failure fails with error -2 (API not available).
     */
    public synchronized void execute(TaskCompletionSource completer, TaskCompletionSource failure, Runnable call) {
        this.pending.add(completer);
        if (this.service != null) {
            call.run();
            return;
        }
        this.queued.add(call);
        if (this.binding != null) {
            return;
        }
        this.logger.debug("Initiate binding to the service.");
        this.binding = new ServiceConnectionImpl(this);
        boolean bound;
        try {
            bound = this.context.bindService(this.intent, this.binding, Context.BIND_AUTO_CREATE);
        } catch (SecurityException e) {
            bound = false;
        }
        if (!bound) {
            this.logger.info("Failed to bind to the service.");
            this.binding = null;
            this.queued.clear();
            this.pending.remove(completer);
            failure.trySetException(new IntegrityServiceError(-2, null));
        }
    }

    /** The service is bound: the queued calls run now. */
    public synchronized void onConnected(IBinder binder) {
        this.service = new ExpressIntegrityServiceProxy(binder);
        List<Runnable> calls = new ArrayList<>(this.queued);
        this.queued.clear();
        for (Runnable call : calls) {
            call.run();
        }
    }

    /** The service went away: later calls bind again. */
    public synchronized void onDisconnected() {
        this.service = null;
        this.binding = null;
    }

    /** completer's call has its answer; with no call left waiting, the service is unbound. */
    public void release(TaskCompletionSource completer) {
        handler().post(() -> {
            synchronized (this) {
                this.pending.remove(completer);
                if (this.pending.isEmpty() && this.binding != null) {
                    this.logger.debug("Unbind from service.");
                    this.context.unbindService(this.binding);
                    this.binding = null;
                    this.service = null;
                }
            }
        });
    }
}
