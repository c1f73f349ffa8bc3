/*
 * A fixed 8192-byte block linked into a circular doubly linked list, with readable bytes between
 * pos and limit. push and pop splice segments in and out of the ring, share hands out a second
 * view of the same array, and writeTo moves bytes from this segment's pos into another segment's
 * tail.
 */
package unnamed;

import kotlin.collections.ArraysKt;

public final class Segment {

    public final byte[] data;

    public int limit;

    public Segment next;

    public final boolean owner;

    public int pos;

    public Segment prev;

    /**
     * Once set, another segment reads the same array, so writeTo may not slide its bytes.
     */
    public boolean shared;

    public Segment() {
        this.data = new byte[8192];
        this.owner = true;
        this.shared = false;
    }

    // Unlinks this segment and returns the one after it, or null if it was the only one.
    public final Segment pop() {
        // A segment whose next is itself is alone in the ring, so nothing follows it.
        Segment following = this.next == this ? null : this.next;
        Segment segment = this.prev;
        segment.next = this.next;
        Segment nextSegment = this.next;
        nextSegment.prev = this.prev;
        this.prev = null;
        this.next = null;
        return following;
    }

    public final void push(Segment segment) {
        segment.prev = this;
        segment.next = this.next;
        Segment nextSegment = this.next;
        nextSegment.prev = segment;
        this.next = segment;
    }

    public final Segment share() {
        this.shared = true;
        // The view keeps the same bounds but is not an owner, so it can never be a writeTo sink.
        return new Segment(this.data, this.pos, this.limit, true);
    }

    public Segment(byte[] source, int pos, int limit, boolean shared) {
        this.data = source;
        this.pos = pos;
        this.limit = limit;
        this.shared = shared;
        this.owner = false;
    }

    // Moves byteCount bytes into sink, first compacting sink when its tail has no room.
    public final void writeTo(Segment sink, int byteCount) {
        byte[] sinkData = sink.data;
        if (sink.owner) {
            int sinkLimit = sink.limit;
            if (sinkLimit + byteCount > 8192) {
                if (sink.shared) {
                    throw new IllegalArgumentException();
                }
                int sinkPos = sink.pos;
                // Compacts only if the data fits after sliding to index 0; for example, pos 5000,
                // limit 8000 and byteCount 1000 give 9000 > 8192, but 4000 fits, so 3000 bytes
                // move to the front and the new bytes land at 3000.
                if ((sinkLimit + byteCount) - sinkPos <= 8192) {
                    ArraysKt.copyInto(sinkData, sinkData, 0, sinkPos, sinkLimit);
                    sink.limit -= sink.pos;
                    sink.pos = 0;
                } else {
                    throw new IllegalArgumentException();
                }
            }
            ArraysKt.copyInto(this.data, sinkData, sink.limit, this.pos, this.pos + byteCount);
            sink.limit += byteCount;
            this.pos += byteCount;
            return;
        }
        Preconditions.throwIllegalState("only owner can write");
    }
}
