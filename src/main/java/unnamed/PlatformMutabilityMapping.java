/*
 * Holds three ClassId values under fixed roles as one immutable value, so it can serve in
 * comparisons and hashed collections.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/**
 * Plain value of three ClassId. equals and hashCode use all three, so two mappings are equal only if
 * every part is.
 */
public final class PlatformMutabilityMapping {
    public final ClassId javaClass;
    public final ClassId kotlinMutable;
    public final ClassId kotlinReadOnly;

    /**
     * Parameter order is java, read-only, mutable, unlike the field declarations, so positional
     * callers must keep read-only second.
     */
    public PlatformMutabilityMapping(final ClassId javaClass, final ClassId kotlinReadOnly, final ClassId kotlinMutable) {
        super();
        this.javaClass = javaClass;
        this.kotlinReadOnly = kotlinReadOnly;
        this.kotlinMutable = kotlinMutable;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o instanceof PlatformMutabilityMapping) {
            final PlatformMutabilityMapping that = (PlatformMutabilityMapping) o;
            if (!this.javaClass.equals((Object) that.javaClass) || !this.kotlinReadOnly.equals((Object) that.kotlinReadOnly) || !this.kotlinMutable.equals((Object) that.kotlinMutable)) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines in constructor order with multiplier 31; like equals, it needs all three fields
        // non-null, since neither checks for null.
        return (this.javaClass.hashCode() * 31 + this.kotlinReadOnly.hashCode()) * 31 + this.kotlinMutable.hashCode();
    }

    @Override
    public final String toString() {
        return "PlatformMutabilityMapping(javaClass=" + this.javaClass + ", kotlinReadOnly=" + this.kotlinReadOnly + ", kotlinMutable=" + this.kotlinMutable + ')';
    }
}
