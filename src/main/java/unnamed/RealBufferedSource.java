package unnamed;

/** okio's RealBufferedSource: a Buffer filled from an upstream Source, closable once. */
public final class RealBufferedSource implements BufferedSource {
    public final Source source;
    public final Buffer buffer = new Buffer();
    public boolean closed;

    public RealBufferedSource(Source source) {
        this.source = source;
    }

    /** Closes the upstream source and drops what is buffered; later calls do nothing. */
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        source.close();
        while (buffer.size > 0L) {
            Segment segment = buffer.head;
            buffer.size -= segment.limit - segment.pos;
            buffer.head = segment.pop();
            SegmentPool.recycle(segment);
        }
    }

    @Override
    public String toString() {
        return "buffer(" + source + ')';
    }
}
