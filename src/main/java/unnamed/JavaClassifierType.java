package unnamed;

/** The part of kotlin-reflect's JavaClassifierType that is read: whether the Java type is raw. */
public interface JavaClassifierType {
    boolean isRaw();
}
