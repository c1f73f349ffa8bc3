package unnamed;

/** Renamed kotlin-reflect TypeConstructorMarker: marks a type constructor (type only). */
public interface TypeMarker {
}
