package unnamed;

import java.io.IOException;

/** Renamed okio Timeout: f() = throwIfReached(). */
public interface d31 {
    void f() throws IOException;
}
