package unnamed;

/** Renamed okio Buffer: f = head segment, g = size, o(n) = writableSegment(n). */
public final class ua {
    public sx0 f;
    public long g;

    /** Returns the tail segment when it has room for minimumCapacity bytes, else appends a new one. */
    public sx0 o(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > 8192) {
            throw new IllegalArgumentException("unexpected capacity");
        }
        sx0 head = f;
        if (head == null) {
            sx0 result = ux0.b();
            f = result;
            result.prev = result;
            result.next = result;
            return result;
        }
        sx0 tail = head.prev;
        if (tail.c + minimumCapacity > 8192 || !tail.owner) {
            tail = tail.push(ux0.b());
        }
        return tail;
    }
}
