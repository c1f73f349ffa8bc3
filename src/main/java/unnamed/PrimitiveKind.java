package unnamed;

/** Renamed kotlin JvmPrimitiveType: a JVM primitive with its Java name and descriptor. */
public enum PrimitiveKind {
    BOOLEAN("boolean", "Z");

    public final String javaName;
    public final String descriptor;

    PrimitiveKind(String javaName, String descriptor) {
        this.javaName = javaName;
        this.descriptor = descriptor;
    }
}
