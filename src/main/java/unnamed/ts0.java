package unnamed;

import java.io.IOException;

/**
 * Renamed okhttp RealCall: one call of request on client, handing on to the real okhttp call. While
 * f runs, the call sits in the client's dispatcher, so e from another thread can cancel it.
 */
public final class ts0 {
    public final HttpClient client;
    public final ea request;
    public final okhttp3.Call call;

    public ts0(HttpClient client, ea request) {
        this.client = client;
        this.request = request;
        this.call = client.client.newCall(request.request);
    }

    /** execute: runs the call on this thread and returns its response (the caller closes it). */
    public uv f() throws IOException {
        this.client.f.executed(this);
        try {
            return new uv(this.call.execute());
        } finally {
            this.client.f.finished(this);
        }
    }

    /** cancel: a running f fails with an IOException. */
    public void e() {
        this.call.cancel();
    }
}
