package unnamed;

/** Renamed okio Segment: a = data, b = pos, c = limit, a() = pop(); a circular doubly linked list node. */
public final class sx0 {
    public final byte[] a;
    public int b;
    public int c;
    public boolean shared;
    public boolean owner;
    public sx0 next;
    public sx0 prev;

    public sx0() {
        this.a = new byte[8192];
        this.owner = true;
    }

    /** Unlinks this segment and returns the one after it, or null if it was the only one. */
    public sx0 a() {
        sx0 following = next != this ? next : null;
        prev.next = next;
        next.prev = prev;
        next = null;
        prev = null;
        return following;
    }

    /** Links segment after this one and returns it. */
    public sx0 push(sx0 segment) {
        segment.prev = this;
        segment.next = next;
        next.prev = segment;
        next = segment;
        return segment;
    }
}
