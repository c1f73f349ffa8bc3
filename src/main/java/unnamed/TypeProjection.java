/*
 * Base for a type argument in the reflection type model: a variance, a type and a star flag.
 * Equality, hashing and text are defined on those three values, and subclasses supply them along
 * with substitution.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeUtils;
import kotlin.reflect.jvm.internal.impl.types.Variance;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;

public abstract class TypeProjection implements TypeArgumentMarker {
    public abstract Variance getVariance();

    public abstract KotlinType getType();

    public abstract boolean isStar();

    public abstract TypeProjection substitute(TypeSubstitution typeSubstitution);

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof TypeProjection) {
            TypeProjection that = (TypeProjection)other;
            // Two projections are equal when their star flags, variances and types all match,
            // whatever the concrete subclass.
            if (isStar() == that.isStar() && getVariance() == that.getVariance() && getType().equals(that.getType())) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int hash = getVariance().hashCode();
        // If the type is the no-expected-type marker, the result is variance hash times 31 plus
        // 19. Otherwise a star projection adds 17 and any other projection adds its type's hash.
        return TypeUtils.noExpectedType(getType()) ? hash * 31 + 19 : hash * 31 + (isStar() ? 17 : getType().hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        if (isStar()) {
            return "*";
        }
        if (getVariance() == Variance.INVARIANT) {
            return getType().toString();
        }
        // Non-invariant projections print the variance before the type, separated by one space.
        return getVariance() + " " + getType();
    }
}
