/*
 * Contract for building a Visitor from an adapter context and a declaration descriptor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

public interface AdapterFactory {
   Visitor create(AdapterContext context, DeclarationDescriptor type);
}
