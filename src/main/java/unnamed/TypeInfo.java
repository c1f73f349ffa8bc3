package unnamed;

/** A kotlin-metadata type-info holder used as a field type of serialized class metadata (type only). */
public interface TypeInfo {
}
