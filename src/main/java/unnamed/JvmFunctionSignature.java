package unnamed;

/**
 * Renamed kotlinx.serialization JsonPrimitive base (D() = content).
 */
public abstract class kd {
    public kd() {
    }

    /** JsonPrimitive.content: the primitive's text. */
    public abstract String D();
}
