package unnamed;

import java.util.Map;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/**
 * Read-only accessors for attributes, schema, source and class id.
 */
public interface RuntimeInfo {
    Map getAttributes();

    SchemaType getSchema();

    SchemaDescriptor getSource();

    FqName getClassId();
}
