package unnamed;

/** A kotlin-reflect type returned by RuntimeInfo.getSchema (type only). */
public interface SchemaType {
}
