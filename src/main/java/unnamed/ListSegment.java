package unnamed;

/** A kotlinx.coroutines Segment of the concurrent linked list: its id; isRemoved and remove are defined by the concrete list. */
public abstract class ListSegment extends ConcurrentLinkedListNode {
    public final long id;

    protected ListSegment(long id) {
        this.id = id;
    }

    public abstract boolean isRemoved();

    public abstract void remove();
}
