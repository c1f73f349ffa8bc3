package unnamed;

/** Renamed okio Source: b() = timeout(), s(sink, byteCount) = read, close(). */
public interface vz0 {
    d31 b();

    long s(ua sink, long byteCount);

    void close();
}
