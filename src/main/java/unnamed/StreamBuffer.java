/*
 * Holds stream settings and two lazily created containers, a frame deque and a CompactSet.
 * ensureBuffers must run before clear, since clear null-checks both and throws
 * NullPointerException if either was never created.
 */
package unnamed;

import java.util.ArrayDeque;
import kotlin.reflect.jvm.internal.impl.types.AbstractTypePreparator;
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext;

public final class StreamBuffer {
    public final boolean incoming;
    public final boolean outgoing;
    public ArrayDeque pendingFrames;
    public final TypeSystemContext listener;
    public final ResultUtils results;
    public int flags;
    public final AbstractTypePreparator hasher;
    public CompactSet buffer;

    /**
     * The three collaborators must be non-null; getClass() rejects null before any field is set,
     * while pendingFrames and buffer stay null until ensureBuffers.
     */
    public StreamBuffer(final boolean outgoing, final boolean incoming, final boolean allowedTypeVariable, final TypeSystemContext streamListener, final AbstractTypePreparator hasher, final ResultUtils results) {
        super();
        streamListener.getClass();
        hasher.getClass();
        results.getClass();
        this.outgoing = outgoing;
        this.incoming = incoming;
        this.listener = streamListener;
        this.hasher = hasher;
        this.results = results;
    }

    public final void clear() {
        final ArrayDeque pendingFrames = this.pendingFrames;
        pendingFrames.getClass();
        pendingFrames.clear();
        final CompactSet buffer = this.buffer;
        buffer.getClass();
        buffer.clear();
    }

    /**
     * Creates only what is missing, so repeated calls keep existing contents; the deque starts
     * with capacity 4.
     */
    public final void ensureBuffers() {
        if (this.pendingFrames == null) {
            this.pendingFrames = new ArrayDeque(4);
        }
        if (this.buffer == null) {
            this.buffer = IntegrityTokenHolder.empty();
        }
    }
}
