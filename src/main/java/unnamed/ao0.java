package unnamed;

/** Renamed kotlinx.serialization PrimitiveArrayBuilder: a() = build(), d() = position, b(n) = ensureCapacity(n). */
public abstract class ao0 {
    public abstract Object a();

    public abstract int d();

    public abstract void b(int requiredCapacity);
}
