package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Adds a KotlinType getter to what SchemaBase declares.
 */
public interface SchemaHolder extends SchemaBase {
    KotlinType getSchema();
}
