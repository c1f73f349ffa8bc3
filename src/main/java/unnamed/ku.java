package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/**
 * Renamed kotlin-reflect FqName (a dotted qualified name), backed by the real FqName: b() is
 * parent, g() shortName, a(name) child; the field a is the unsafe form of the name (here the
 * same object).
 */
public final class ku {
    public final FqName fqName;
    /** FqName.toUnsafe(): the name in its unchecked form (this class serves both). */
    public final ku a = this;

    public ku(String fqName) {
        this(new FqName(fqName));
    }

    public ku(FqName fqName) {
        this.fqName = fqName;
    }

    /** parent: the name without its last segment. */
    public ku b() {
        return new ku(fqName.parent());
    }

    /** shortName: the last segment. */
    public lk0 g() {
        return new lk0(fqName.shortName());
    }

    /** child: the name with one more segment. */
    public ku a(lk0 name) {
        return new ku(fqName.child(name.name));
    }

    public String asString() {
        return fqName.asString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ku && fqName.equals(((ku) o).fqName);
    }

    @Override
    public int hashCode() {
        return fqName.hashCode();
    }

    @Override
    public String toString() {
        return fqName.toString();
    }
}
