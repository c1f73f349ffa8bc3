package unnamed;

/** Renamed kotlin-metadata KmType: a type in metadata (type only). */
public interface TypeModel {
}
