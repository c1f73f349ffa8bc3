package unnamed;

import java.io.Closeable;
import kotlin.io.CloseableKt;

/** Renamed kotlin.io closeFinally: closes after a failure, adding a close failure to cause as suppressed. */
public final class CloseableOps {
    private CloseableOps() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
