/*
 * Value object for Java type qualifiers. It holds a nullability qualifier, a mutability qualifier,
 * a definitely-not-null flag and two flags that mark each qualifier as warning-only. equals
 * compares all five fields, hashCode folds them in declaration order, and toString labels the
 * object JavaTypeQualifiers. The object is immutable, so one instance can be shared freely.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.MutabilityQualifier;
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier;

public final class TypeQualifiers {
    /**
     * Shared instance with no qualifiers and every flag false.
     */
    public static final TypeQualifiers DEFAULT = new TypeQualifiers(null, false);
    public final boolean definitelyNotNull;
    public final boolean isMutabilityQualifierForWarning;
    public final boolean isNullabilityQualifierForWarning;
    public final NullabilityQualifier nullability;
    public final MutabilityQualifier mutability;

    public TypeQualifiers(NullabilityQualifier nullability, MutabilityQualifier mutability, boolean definitelyNotNull, boolean isNullabilityQualifierForWarning, boolean isMutabilityQualifierForWarning) {
        this.nullability = nullability;
        this.mutability = mutability;
        this.definitelyNotNull = definitelyNotNull;
        this.isNullabilityQualifierForWarning = isNullabilityQualifierForWarning;
        this.isMutabilityQualifierForWarning = isMutabilityQualifierForWarning;
    }

    /**
     * The short form leaves mutability null and both warning flags false. For example,
     * TypeQualifiers(null, false) equals DEFAULT.
     */
    public TypeQualifiers(NullabilityQualifier nullability, boolean definitelyNotNull) {
        this(nullability, null, definitelyNotNull, false, false);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TypeQualifiers)) {
            return false;
        }
        TypeQualifiers that = (TypeQualifiers) other;
        // Both qualifiers are compared with ==, and all three flags must match for two instances
        // to be equal.
        return this.nullability == that.nullability && this.mutability == that.mutability && this.definitelyNotNull == that.definitelyNotNull && this.isNullabilityQualifierForWarning == that.isNullabilityQualifierForWarning && this.isMutabilityQualifierForWarning == that.isMutabilityQualifierForWarning;
    }

    public final int hashCode() {
        NullabilityQualifier nullability = this.nullability;
        int mutabilityHash = 0;
        // A null qualifier contributes 0, so DEFAULT's hash is built only from zeros and false
        // flags.
        int result = (nullability == null ? 0 : nullability.hashCode()) * 31;
        MutabilityQualifier mutability = this.mutability;
        if (mutability != null) {
            mutabilityHash = mutability.hashCode();
        }
        // definitelyNotNull and the nullability warning flag are folded in through
        // DataClassHelpers.hashBoolean, and the mutability warning flag's hash is added last. This
        // follows the field order that equals checks.
        return Boolean.hashCode(this.isMutabilityQualifierForWarning) + DataClassHelpers.hashBoolean(this.isNullabilityQualifierForWarning, DataClassHelpers.hashBoolean(this.definitelyNotNull, (result + mutabilityHash) * 31, 31), 31);
    }

    public final String toString() {
        return "JavaTypeQualifiers(nullability=" + this.nullability + ", mutability=" + this.mutability + ", definitelyNotNull=" + this.definitelyNotNull + ", isNullabilityQualifierForWarning=" + this.isNullabilityQualifierForWarning + ", isMutabilityQualifierForWarning=" + this.isMutabilityQualifierForWarning + ')';
    }
}
