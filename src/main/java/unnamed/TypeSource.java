package unnamed;

/** Renamed kotlin-reflect TypeTable: the types a member deserializer reads (type only). */
public interface TypeSource {
}
