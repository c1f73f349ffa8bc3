package unnamed;

/** Renamed kotlinx.coroutines Segment: c = id; c() = isRemoved, d() = remove (both defined by the concrete list). */
public abstract class tx0 extends sh {
    public final long c;

    protected tx0(long id) {
        this.c = id;
    }

    public abstract boolean c();

    public abstract void d();
}
