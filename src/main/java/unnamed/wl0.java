package unnamed;

/**
 * Renamed okhttp OkHttpClient.Builder, the settings an HttpClient is built with: s, t and r are
 * the connect, read and write timeouts in milliseconds (0 for none; okhttp's 10 s by default).
 */
public final class wl0 {
    public int s = 10_000;
    public int t = 10_000;
    public int r = 10_000;
}
