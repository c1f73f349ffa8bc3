package unnamed;

import java.util.AbstractSet;

/** Renamed kotlin AbstractMutableSet: a mutable java.util.AbstractSet whose size is g(). */
public abstract class b0 extends AbstractSet {
    /** The argument carries no state. */
    public b0(int unused) {
    }

    /** Number of elements. */
    public abstract int g();

    @Override
    public final int size() {
        return g();
    }
}
