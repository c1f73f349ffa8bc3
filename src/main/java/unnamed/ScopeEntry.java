package unnamed;

/** An entry that a Scope maps by id (type only). */
public interface ScopeEntry {
}
