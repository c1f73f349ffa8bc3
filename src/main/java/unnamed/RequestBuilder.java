package unnamed;

import okhttp3.Request;
import okhttp3.RequestBody;

/** Renamed okhttp Request.Builder (kind 2 of its kind switch), handing on to the real builder. */
public class RequestBuilder {
    public final int kind;
    public final Request.Builder builder = new Request.Builder();

    public RequestBuilder(int kind) {
        this.kind = kind;
    }

    /** The request's URL, on the stand-in host when a setting names one for its host (StandInHosts). */
    public RequestBuilder url(String url) {
        this.builder.url(StandInHosts.resolve(url));
        return this;
    }

    public RequestBuilder header(String name, String value) {
        this.builder.header(name, value);
        return this;
    }

    public RequestBuilder method(String method, RequestBody body) {
        this.builder.method(method, body);
        return this;
    }

    public Request build() {
        return this.builder.build();
    }
}
