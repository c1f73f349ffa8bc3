/*
 * Exposes two type accessors, one returning an UnwrappedType and one returning a KotlinType.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

public interface DescriptorProvider {
    UnwrappedType getVersion();

    KotlinType getDescriptor();
}
