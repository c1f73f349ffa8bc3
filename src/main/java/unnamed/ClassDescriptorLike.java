/*
 * Describes an annotated class through its name, visibility, supertypes, type parameters, source
 * element and whether it is external.
 */
package unnamed;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public interface ClassDescriptorLike extends Annotated {
    List getSupertypes();

    boolean isExternal();

    SourceElement getSource();

    Visibility getVisibility();

    List getTypeParameters();

    String getName();
}
