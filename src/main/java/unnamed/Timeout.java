package unnamed;

import java.io.IOException;

/** Renamed okio Timeout as seen by TimeoutSink; AsyncTimeout supplies okio's real deadline check. */
public interface Timeout {
    /** Throws InterruptedIOException when the thread is interrupted or the deadline has passed. */
    void throwIfReached() throws IOException;
}
