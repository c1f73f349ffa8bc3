package unnamed;

import okhttp3.internal.http.StatusLine;

/** Renamed okhttp3 StatusLine (protocol, code, message), backed by the real one (kind is the copy's switch). */
public final class z40 {
    public final qr0 protocol;
    public final int code;
    public final String message;
    public final int kind;

    public z40(qr0 protocol, int code, String message, int kind) {
        this.protocol = protocol;
        this.code = code;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return new StatusLine(protocol.protocol, code, message).toString();
    }
}
