package unnamed;

/** Renamed okio SegmentPool for sx0 segments: a(segment) = recycle, b() = take; keeps up to 64 KiB. */
public final class ux0 {
    private static sx0 next;
    private static long byteCount;

    private ux0() {
    }

    /** Returns a pooled segment reset to empty, or a new one. */
    public static synchronized sx0 b() {
        sx0 segment = next;
        if (segment == null) {
            return new sx0();
        }
        next = segment.next;
        segment.next = null;
        byteCount -= 8192L;
        return segment;
    }

    /** Returns an unlinked segment to the pool; shared segments are dropped. */
    public static void a(sx0 segment) {
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        if (segment.shared) {
            return;
        }
        synchronized (ux0.class) {
            if (byteCount + 8192L > 65536L) {
                return;
            }
            byteCount += 8192L;
            segment.next = next;
            segment.c = 0;
            segment.b = 0;
            next = segment;
        }
    }
}
