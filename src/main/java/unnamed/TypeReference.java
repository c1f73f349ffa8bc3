package unnamed;

/** Renamed kotlin-reflect type reference returned as a class-like type's superclass (type only). */
public interface TypeReference {
}
