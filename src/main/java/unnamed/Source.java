package unnamed;

import java.io.Closeable;
import okio.Timeout;

/**
 * okio's Source: reads up to byteCount bytes into sink and returns how many, or -1 at end of
 * stream; timeout is the deadline its reads run under.
 */
public interface Source extends Closeable {
    Timeout timeout();

    long read(Buffer sink, long byteCount);

    @Override
    void close();
}
