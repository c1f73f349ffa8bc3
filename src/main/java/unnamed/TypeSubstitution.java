package unnamed;

/**
 * Renamed kotlin-reflect TypeSubstitution: maps a type to its substituted projection, or null
 * where it substitutes nothing (EmptyTypeSubstitution).
 */
public abstract class TypeSubstitution {
    /** TypeSubstitution.get: the projection replacing key, or null. */
    public abstract Object substitute(SchemaDescriptor key);
}
