package unnamed;

/** Renamed kotlin-reflect TypeConstructorMarker: what a type is built on, for the type checker. */
public interface x31 {
}
