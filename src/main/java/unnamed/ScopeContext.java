package unnamed;

/** A kotlin-reflect scope of a member deserializer (type only). */
public interface ScopeContext {
}
