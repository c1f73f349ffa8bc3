package unnamed;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

/**
 * Renamed okhttp OkHttpClient: the real client built with a wl0 builder's timeouts, and f, the
 * dispatcher that holds this client's calls while they are in flight.
 */
public class HttpClient {
    public final OkHttpClient client;
    public final HttpDispatcher f = new HttpDispatcher();

    public HttpClient(wl0 builder) {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(builder.s, TimeUnit.MILLISECONDS)
                .readTimeout(builder.t, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.r, TimeUnit.MILLISECONDS)
                .build();
    }
}
