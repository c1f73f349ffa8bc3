package unnamed;

import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Renamed kotlin-reflect KClassImpl over a Java class: g = jClass, h = its lazily built data (y70); b =
 * supertypes, n = qualifiedName.
 */
public final class c80 implements u70, n80 {
    public final Class g;
    public final kd0 h;

    public c80(Class jClass) {
        this.g = jClass;
        this.h = new kd0(xe0.PUBLICATION, () -> new y70(this));
    }

    /** Direct supertypes: the superclass (Any for interfaces) and the implemented interfaces, without type arguments. */
    @Override
    public Iterable b() {
        List supertypes = new ArrayList();
        Class superclass = g.getSuperclass();
        if (superclass != null) {
            supertypes.add(mu0.p(new c80(superclass), null, false, 7));
        } else if (g.isInterface()) {
            supertypes.add(mu0.p(new c80(Object.class), null, false, 7));
        }
        for (Class type : g.getInterfaces()) {
            supertypes.add(mu0.p(new c80(type), null, false, 7));
        }
        return supertypes;
    }

    @Override
    public String n() {
        return g.getCanonicalName();
    }

    /** KClass.typeParameters: the Java class's type variables. */
    public static List typeParametersOf(u70 klass) {
        if (!(klass instanceof c80)) {
            return Collections.emptyList();
        }
        List parameters = new ArrayList();
        for (TypeVariable variable : ((c80) klass).g.getTypeParameters()) {
            parameters.add(new TypeParameter(variable.getName()));
        }
        return parameters;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c80 && ((c80) other).g == g;
    }

    @Override
    public int hashCode() {
        return g.hashCode();
    }

    @Override
    public String toString() {
        return "class " + g.getName();
    }

    /** A class's type parameter (KTypeParameter) by name. */
    public static final class TypeParameter implements i90 {
        public final String name;

        TypeParameter(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof TypeParameter && ((TypeParameter) other).name.equals(name);
        }

        @Override
        public int hashCode() {
            return name.hashCode();
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
