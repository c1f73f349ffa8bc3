package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A node of kotlinx.coroutines' concurrent linked list: the volatile next link and NEXT, its field updater. */
public abstract class ConcurrentLinkedListNode {
    public static final AtomicReferenceFieldUpdater<ConcurrentLinkedListNode, Object> NEXT =
            AtomicReferenceFieldUpdater.newUpdater(ConcurrentLinkedListNode.class, Object.class, "next");

    volatile Object next;
}
