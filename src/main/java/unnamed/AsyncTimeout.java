package unnamed;

import java.io.IOException;

/** okio AsyncTimeout (enter/exit watchdog, deadline checks) with newTimeoutException opened for TimeoutSink and WrappedSource. */
public class AsyncTimeout extends okio.AsyncTimeout {
    /** Returns okio's InterruptedIOException("timeout") with cause as its cause. */
    @Override
    public IOException newTimeoutException(IOException cause) {
        return super.newTimeoutException(cause);
    }
}
