package unnamed;

/** A kotlin-metadata nested-info holder used as a field type of serialized class metadata (type only). */
public interface SerializerDelegate {
}
