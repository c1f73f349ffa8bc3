package unnamed;

import java.io.IOException;

/** Renamed okio AsyncTimeout: h() = enter(), i() = exit(), k(cause) = newTimeoutException, f() = throwIfReached(). */
public class uz0 extends okio.AsyncTimeout implements d31 {
    @Override
    public final void f() throws IOException {
        throwIfReached();
    }

    public final void h() {
        enter();
    }

    /** True when the deadline fired while entered. */
    public final boolean i() {
        return exit();
    }

    public final IOException k(IOException cause) {
        return newTimeoutException(cause);
    }
}
