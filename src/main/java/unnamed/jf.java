package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** Renamed kotlin-reflect ClassId (package, class name relative to it, local flag), backed by the real ClassId. */
public final class jf {
    public final ClassId classId;

    /** A top-level class: package and short name. */
    public jf(ku packageFqName, lk0 shortName) {
        this.classId = new ClassId(packageFqName.fqName, shortName.name);
    }

    public jf(ku packageFqName, ku relativeClassName, boolean isLocal) {
        this.classId = new ClassId(packageFqName.fqName, relativeClassName.fqName, isLocal);
    }

    public ku getPackageFqName() {
        return new ku(classId.getPackageFqName());
    }

    public ku getRelativeClassName() {
        return new ku(classId.getRelativeClassName());
    }

    /** "a/b/C.D" form. */
    public String asString() {
        return classId.asString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof jf && classId.equals(((jf) o).classId);
    }

    @Override
    public int hashCode() {
        return classId.hashCode();
    }

    @Override
    public String toString() {
        return classId.toString();
    }
}
