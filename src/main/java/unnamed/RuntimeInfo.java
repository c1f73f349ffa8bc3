/*
 * Read-only view exposing attributes, a schema type, the source Kotlin type and a qualified class
 * name.
 */
package unnamed;

import java.util.Map;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface RuntimeInfo {
    Map getAttributes();

    SchemaType getSchema();

    KotlinType getSource();

    FqName getClassId();
}
