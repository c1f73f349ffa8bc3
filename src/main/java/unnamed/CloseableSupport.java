package unnamed;

import java.io.Closeable;
import kotlin.io.CloseableKt;

/** Renamed kotlin.io use {} support: closes the resource, adding a close failure to the pending error. */
public final class CloseableSupport {
    private CloseableSupport() {
    }

    /** closeFinally: closes closeable; with a cause, a close failure is added to it as suppressed. */
    public static void closeWith(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
