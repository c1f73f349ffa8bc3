package unnamed;

import okhttp3.OkHttpClient;

/**
 * okhttp's OkHttpClient as RealCall and AsyncCall see it: the OkHttpClient, and the dispatcher that
 * its asynchronous calls finish through (okhttp's Dispatcher, ModuleDownloader kind 6).
 */
public final class HttpClient {
    public final OkHttpClient client;
    public final ModuleDownloader dispatcher = new ModuleDownloader();

    public HttpClient(OkHttpClient client) {
        this.client = client;
    }
}
