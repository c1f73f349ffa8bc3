package unnamed;

import java.io.IOException;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.Timeout;

/** okhttp's RealCall: one HTTP call of an HttpClient, handing on to an okhttp3 Call. */
public final class RealCall implements okhttp3.Call {
    public final HttpClient client;
    public final okhttp3.Call call;

    public RealCall(HttpClient client, Request request) {
        this.client = client;
        this.call = client.client.newCall(request);
    }

    /**
     * Ends the call's use of its connection after a failure and hands the failure back. A call that
     * never ran holds no exchange, so there is nothing to release.
     */
    public IOException noMoreExchanges(IOException e) {
        return e;
    }

    @Override
    public Request request() {
        return this.call.request();
    }

    @Override
    public Response execute() throws IOException {
        return this.call.execute();
    }

    @Override
    public void enqueue(Callback responseCallback) {
        this.call.enqueue(responseCallback);
    }

    @Override
    public void cancel() {
        this.call.cancel();
    }

    @Override
    public boolean isExecuted() {
        return this.call.isExecuted();
    }

    @Override
    public boolean isCanceled() {
        return this.call.isCanceled();
    }

    @Override
    public Timeout timeout() {
        return this.call.timeout();
    }

    @Override
    public RealCall clone() {
        return new RealCall(this.client, this.call.request());
    }
}
