package unnamed;

/** A kotlin-reflect descriptor base type extended by SchemaHolder; no members are called on it. */
public interface SchemaBase {
}
