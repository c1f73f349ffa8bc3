package unnamed;

import java.io.EOFException;

/** okio's Buffer: a circular list of Segments starting at head, holding size bytes. */
public final class Buffer implements BufferedSource {
    public Segment head;
    public long size;

    /** Returns the tail segment when it has room for minimumCapacity bytes, else appends a new one. */
    public Segment writableSegment(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > 8192) {
            throw new IllegalArgumentException("unexpected capacity");
        }
        Segment first = head;
        if (first == null) {
            Segment result = SegmentPool.take();
            head = result;
            result.prev = result;
            result.next = result;
            return result;
        }
        Segment tail = first.prev;
        if (tail.limit + minimumCapacity > 8192 || !tail.owner) {
            Segment segment = SegmentPool.take();
            tail.push(segment);
            tail = segment;
        }
        return tail;
    }

    /** Removes and returns the first byte; an empty buffer throws EOFException. */
    public byte readByte() {
        if (size == 0L) {
            throw Buffer.<RuntimeException>sneaky(new EOFException());
        }
        Segment segment = head;
        int pos = segment.pos;
        byte b = segment.data[pos++];
        size--;
        if (pos == segment.limit) {
            head = segment.pop();
            SegmentPool.recycle(segment);
        } else {
            segment.pos = pos;
        }
        return b;
    }

    /** Copies up to byteCount bytes from the head segment into sink; -1 when empty. */
    public int read(byte[] sink, int offset, int byteCount) {
        okhttp3.internal.Util.checkOffsetAndCount(sink.length, offset, byteCount);
        Segment segment = head;
        if (segment == null) {
            return -1;
        }
        int toCopy = Math.min(byteCount, segment.limit - segment.pos);
        System.arraycopy(segment.data, segment.pos, sink, offset, toCopy);
        segment.pos += toCopy;
        size -= toCopy;
        if (segment.pos == segment.limit) {
            head = segment.pop();
            SegmentPool.recycle(segment);
        }
        return toCopy;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneaky(Throwable t) throws T {
        throw (T) t;
    }
}
