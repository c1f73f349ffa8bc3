package unnamed;

/** A kotlin-reflect type reference returned as a class-like type's superclass (type only). */
public interface TypeReference {
}
