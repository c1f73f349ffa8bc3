package unnamed;

import java.util.List;
import java.util.Set;

/**
 * Two renamed kotlin-reflect values under one name: a JVM method descriptor with the indices of
 * its inline-class parameters (a, b), and TypeAttributes' companion, the TypeRegistry (Q0 =
 * create, X0 = getId).
 */
public final class g {
    /** The method descriptor, e.g. "(ILjava/lang/String;)V". */
    public final String a;
    /** Indices of the parameters whose inline-class type was replaced by its underlying type. */
    public final Set b;

    public g(String descriptor, Set inlineParameterIndices) {
        this.a = descriptor;
        this.b = inlineParameterIndices;
    }

    /** The companion / type registry form. */
    public g() {
        this(null, null);
    }

    /** TypeAttributes.create. */
    public static r31 Q0(List attributes) {
        return r31.create(attributes);
    }

    /** TypeRegistry.getId: the slot of an attribute class. */
    public int X0(String className) {
        return r31.idOf(className);
    }
}
