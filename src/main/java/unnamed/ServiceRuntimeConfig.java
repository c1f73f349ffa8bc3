package unnamed;

/** Renamed okhttp OkHttpClient.Builder settings: the timeouts (milliseconds, 0 for none) a ServiceRuntime is built with. */
public final class ServiceRuntimeConfig {
    public int connectTimeoutMillis = 10_000;
    public int readTimeoutMillis = 10_000;
    public int callTimeoutMillis = 0;
}
