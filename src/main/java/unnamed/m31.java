package unnamed;

/** Renamed kotlin Triple as ModelRegistry reads it: (f, g, h) = (first, second, third). */
public final class m31 {
    public final Object f;
    public final Object g;
    public final Object h;

    public m31(Object f, Object g, Object h) {
        this.f = f;
        this.g = g;
        this.h = h;
    }
}
