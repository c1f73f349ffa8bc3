package unnamed;

import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Renamed kotlin-reflect FqName: a dotted fully qualified name such as kotlin.jvm.JvmInline, handing on to the real FqName. */
public final class QualifiedName {
    /** The empty name of the root package. */
    public static final QualifiedName ROOT = new QualifiedName("");

    public final FqName fqName;
    /** The name's unchecked dotted form (FqNameUnsafe). */
    public final Path path;

    public QualifiedName(String name) {
        this.fqName = new FqName(name);
        this.path = new Path(this);
    }

    /**
     * Checks that every dotted segment is a non-empty name (the root name has none) and returns
     * this name; throws IllegalArgumentException otherwise.
     */
    public QualifiedName validate() {
        if (!this.fqName.isRoot()) {
            for (String segment : this.fqName.asString().split("\\.", -1)) {
                if (segment.isEmpty()) {
                    throw new IllegalArgumentException("Invalid qualified name: " + this.fqName.asString());
                }
            }
        }
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof QualifiedName && this.fqName.equals(((QualifiedName) other).fqName));
    }

    @Override
    public int hashCode() {
        return this.fqName.hashCode();
    }

    @Override
    public String toString() {
        return this.fqName.asString();
    }

    /** Renamed FqNameUnsafe: the same name, unchecked. */
    public static final class Path {
        private final QualifiedName name;

        Path(QualifiedName name) {
            this.name = name;
        }

        /** The last segment, e.g. JvmInline for kotlin.jvm.JvmInline. */
        public SimpleName shortName() {
            return SimpleName.of(this.name.fqName.toUnsafe().shortName().asString());
        }
    }
}
