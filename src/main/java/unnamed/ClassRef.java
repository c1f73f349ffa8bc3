package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/**
 * Renamed kotlin-reflect ClassId (a class named by package and relative name), handing on to the
 * real ClassId; equal ids are equal keys.
 */
public final class ClassRef {
    public final ClassId id;

    public ClassRef(ClassId id) {
        this.id = id;
    }

    /** The class's own simple name, e.g. UByteArray for kotlin/UByteArray. */
    public SimpleName shortName() {
        return SimpleName.of(this.id.getShortClassName().asString());
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ClassRef && this.id.equals(((ClassRef) other).id));
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return this.id.toString();
    }
}
