/*
 * Value key pairing a type parameter with its Java type attributes; equality and hashCode both use
 * the two fields, so it works as a map or cache key.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;

public final class TypeParamKey {
    public final TypeParameterDescriptor typeParameter;
    public final JavaTypeAttributes typeAttr;

    public TypeParamKey(TypeParameterDescriptor typeParameter, JavaTypeAttributes typeAttr) {
        // Null arguments throw NullPointerException here, so both fields are always non-null.
        typeParameter.getClass();
        typeAttr.getClass();
        this.typeParameter = typeParameter;
        this.typeAttr = typeAttr;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof TypeParamKey)) {
            return false;
        }
        TypeParamKey that = (TypeParamKey) other;
        return Intrinsics.areEqual(that.typeParameter, this.typeParameter) && Intrinsics.areEqual(that.typeAttr, this.typeAttr);
    }

    @Override
    public final int hashCode() {
        int typeParameterHash = this.typeParameter.hashCode();
        // Equals the attribute hash plus 32 times the parameter hash, e.g. 2 + 32 × 1 = 34.
        return this.typeAttr.hashCode() + typeParameterHash * 31 + typeParameterHash;
    }

    @Override
    public final String toString() {
        TypeParameterDescriptor typeParameter = this.typeParameter;
        JavaTypeAttributes typeAttr = this.typeAttr;
        StringBuilder sb = new StringBuilder("DataToEraseUpperBound(typeParameter=");
        sb.append(typeParameter);
        sb.append(", typeAttr=");
        sb.append(typeAttr);
        sb.append(")");
        return sb.toString();
    }
}
