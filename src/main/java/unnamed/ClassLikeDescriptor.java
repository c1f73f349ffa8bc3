/*
 * Class-like type constructor: a TypeConstructorMarker that also exposes its raw type, hierarchy
 * and members through getters.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

public interface ClassLikeDescriptor extends TypeConstructorMarker {
    ModelConfig getRawType();

    Collection getSubclasses();

    List getMembers();

    TypeReference getSuperclass();

    boolean isInline();
}
