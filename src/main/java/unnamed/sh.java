package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Renamed kotlinx.coroutines ConcurrentLinkedListNode: the volatile next link, a = its field updater. */
public abstract class sh {
    public static final AtomicReferenceFieldUpdater<sh, Object> a =
            AtomicReferenceFieldUpdater.newUpdater(sh.class, Object.class, "next");

    volatile Object next;
}
