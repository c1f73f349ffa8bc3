package unnamed;

/** Renamed kotlin-reflect type returned by RuntimeInfo.getSchema (type only). */
public interface SchemaType {
}
