package unnamed;

/**
 * Adds a SchemaDescriptor getter to what SchemaBase declares.
 */
public interface SchemaHolder extends SchemaBase {
    SchemaDescriptor getSchema();
}
