/*
 * Maps a Kotlin type marker to a rigid one through the listener of the given StreamBuffer, with
 * the mapping chosen by mode.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.RigidTypeMarker;

/**
 * Three shared instances. STANDARD takes the lower bound of a flexible type, ALTERNATE its upper
 * bound, and UNSUPPORTED always throws.
 */
public final class SelectorKind extends Format {
    public static final SelectorKind ALTERNATE;
    public static final SelectorKind STANDARD;
    public static final SelectorKind UNSUPPORTED;
    public final int mode;

    static {
        SelectorKind selectorKind = new SelectorKind(0);
        STANDARD = selectorKind;
        UNSUPPORTED = new SelectorKind(1);
        ALTERNATE = new SelectorKind(2);
    }

    /**
     * Modes 0 and 1 have their own branches; any other value, including ALTERNATE's 2, takes the
     * upper-bound branch.
     */
    public SelectorKind(int mode) {
        this.mode = mode;
    }

    @Override
    public final RigidTypeMarker select(StreamBuffer streamBuffer, KotlinTypeMarker descriptor) {
        switch (this.mode) {
            case 0:
                // Every branch checks both arguments for null first, so a null raises
                // NullPointerException even in the throwing mode.
                streamBuffer.getClass();
                descriptor.getClass();
                return streamBuffer.listener.lowerBoundIfFlexible(descriptor);
            case 1:
                streamBuffer.getClass();
                descriptor.getClass();
                throw new UnsupportedOperationException("Should not be called");
            default:
                streamBuffer.getClass();
                descriptor.getClass();
                return streamBuffer.listener.upperBoundIfFlexible(descriptor);
        }
    }
}
