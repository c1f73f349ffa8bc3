package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * kotlin-reflect's DescriptorResolverUtils.getAnnotationParameterByName: the parameter of an
 * annotation class with the given name (its members that are Parameters), or null.
 */
public final class ParameterLookup {
    private ParameterLookup() {
    }

    /** A value parameter of an annotation class: its name and its type. */
    public interface Parameter {
        Name getName();

        Object type();
    }

    public static Parameter byName(Name name, ClassDescriptorInfo annotationClass) {
        for (Object member : annotationClass.getMembers()) {
            if (member instanceof Parameter && ((Parameter) member).getName().equals(name)) {
                return (Parameter) member;
            }
        }
        return null;
    }
}
