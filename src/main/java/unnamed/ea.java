package unnamed;

import okhttp3.Request;

/** Renamed okhttp Request, as ca builds it. */
public final class ea {
    public final Request request;

    public ea(Request request) {
        this.request = request;
    }
}
