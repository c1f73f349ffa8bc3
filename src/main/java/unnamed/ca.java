package unnamed;

import okhttp3.RequestBody;

/** RequestBuilder (okhttp Request.Builder) under its short name and member names. */
public final class ca extends RequestBuilder {
    public ca(int kind) {
        super(kind);
    }

    /** url. */
    public ca d(String url) {
        url(url);
        return this;
    }

    /** header: sets name to value, replacing any earlier value. */
    public ca b(String name, String value) {
        header(name, value);
        return this;
    }

    /** method: the HTTP method and its body. */
    public ca c(String method, RequestBody body) {
        method(method, body);
        return this;
    }

    /** build. */
    public ea a() {
        return new ea(build());
    }
}
