package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * Class-like type view: raw type, subclasses, members, superclass and inline flag.
 */
public interface ClassLikeDescriptor extends TypeMarker {
    ModelConfig getRawType();

    Collection getSubclasses();

    List getMembers();

    TypeReference getSuperclass();

    boolean isInline();
}
