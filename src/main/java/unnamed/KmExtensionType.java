package unnamed;

import kotlin.reflect.KClass;

/**
 * kotlin-metadata's KmExtensionType: names the kind of a metadata extension by its Kotlin
 * class (a KClass); ValueSource.getSink() hands it out as the extension's type. Two types are equal
 * when they name the same class.
 */
public final class KmExtensionType {
    /** The extension class this type stands for (a KClass). */
    public final Object klass;

    public KmExtensionType(KClass<?> klass) {
        this.klass = klass;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof KmExtensionType && this.klass.equals(((KmExtensionType) other).klass));
    }

    @Override
    public int hashCode() {
        return this.klass.hashCode();
    }

    @Override
    public String toString() {
        return this.klass.toString();
    }
}
