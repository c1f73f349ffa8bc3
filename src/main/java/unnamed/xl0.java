package unnamed;

/** HttpClient (okhttp OkHttpClient) under its short name. */
public final class xl0 extends HttpClient {
    public xl0(wl0 builder) {
        super(builder);
    }
}
