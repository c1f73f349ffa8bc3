package unnamed;

import java.io.Closeable;

/** Renamed okio Source: reads up to byteCount bytes into sink and returns how many, or -1 at end of stream. */
public interface Source extends Closeable {
    long read(Buffer sink, long byteCount);

    @Override
    void close();
}
