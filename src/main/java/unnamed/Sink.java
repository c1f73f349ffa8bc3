package unnamed;

import java.io.Closeable;
import java.io.Flushable;
import okio.Timeout;

/** okio's Sink: takes byteCount bytes from the head of a Buffer. */
public interface Sink extends Closeable, Flushable {
    Timeout timeout();

    void write(Buffer source, long byteCount);

    @Override
    void flush();

    @Override
    void close();
}
