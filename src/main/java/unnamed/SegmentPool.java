package unnamed;

/** okio's SegmentPool: keeps up to 64 KiB of unused Segments for reuse. */
public final class SegmentPool {
    public static final long MAX_SIZE = 65536L;
    private static Segment next;
    private static long byteCount;

    private SegmentPool() {
    }

    /** Returns a pooled segment, emptied when it was recycled, or a new one. */
    public static synchronized Segment take() {
        Segment segment = next;
        if (segment == null) {
            return new Segment();
        }
        next = segment.next;
        segment.next = null;
        byteCount -= 8192L;
        return segment;
    }

    /** Returns an unlinked segment to the pool; shared segments are dropped because others still read their array. */
    public static void recycle(Segment segment) {
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (segment.shared) {
            return;
        }
        synchronized (SegmentPool.class) {
            if (byteCount + 8192L > MAX_SIZE) {
                return;
            }
            byteCount += 8192L;
            segment.next = next;
            segment.limit = 0;
            segment.pos = 0;
            next = segment;
        }
    }
}
