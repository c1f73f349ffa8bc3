package unnamed;

import java.util.List;

/** TypeAttributes' companion, its type registry: create builds attributes, getId is the slot of an attribute class. */
public final class TypeAttributesRegistry {
    /** TypeAttributes.create. */
    public static TypeAttributes create(List attributes) {
        return TypeAttributes.create(attributes);
    }

    /** TypeRegistry.getId: the slot of an attribute class. */
    public int getId(String className) {
        return TypeAttributes.idOf(className);
    }
}
