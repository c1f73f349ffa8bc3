package unnamed;

import java.util.Map;

/**
 * Read-only accessors for attributes, schema, source and class id.
 */
public interface RuntimeInfo {
    Map getAttributes();

    SchemaType getSchema();

    SchemaDescriptor getSource();

    QualifiedName getClassId();
}
