package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * okhttp's RealCall.AsyncCall: a call queued on the client's dispatcher (ModuleDownloader kind
 * 6, which names it RequestContext), with the callback that gets its response or failure, and the
 * count of running calls to the same host that the dispatcher limits.
 */
public final class AsyncCall implements Runnable {
    public final RealCall call;
    public final Callback callback;
    public final AtomicInteger hostCallCount = new AtomicInteger(0);

    public AsyncCall(RealCall call, Callback callback) {
        this.call = call;
        this.callback = callback;
    }

    /** Runs the call on the dispatcher's thread and then lets the dispatcher promote waiting calls. */
    @Override
    public void run() {
        try {
            Response response = this.call.execute();
            this.callback.onResponse(this.call, response);
        } catch (IOException e) {
            this.callback.onFailure(this.call, e);
        } finally {
            this.call.client.dispatcher.finishCall(this);
        }
    }
}
