package unnamed;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

/**
 * Renamed okhttp OkHttpClient: the real client built with the config's timeouts, and the dispatcher
 * that its asynchronous calls finish through (okhttp's Dispatcher, ModuleDownloader kind 6).
 */
public final class ServiceRuntime {
    public final OkHttpClient client;
    public final ModuleDownloader dispatcher = new ModuleDownloader();

    public ServiceRuntime(ServiceRuntimeConfig config) {
        this.client = new OkHttpClient.Builder()
                .connectTimeout(config.connectTimeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(config.readTimeoutMillis, TimeUnit.MILLISECONDS)
                .callTimeout(config.callTimeoutMillis, TimeUnit.MILLISECONDS)
                .build();
    }
}
