package unnamed;

import java.io.Closeable;
import okhttp3.Response;

/** Renamed okhttp Response: i is the HTTP status code; close releases the body. */
public final class uv implements Closeable {
    public final Response response;
    public final int i;

    public uv(Response response) {
        this.response = response;
        this.i = response.code();
    }

    @Override
    public void close() {
        this.response.close();
    }
}
