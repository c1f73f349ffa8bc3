package unnamed;

/** Renamed kotlin-reflect TypeArgumentMarker: marks a type argument (type only). */
public interface TypeArgumentMarker {
}
