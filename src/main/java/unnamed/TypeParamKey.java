package unnamed;

public final class TypeParamKey {
    public final ConfigScope typeParameter;
    public final RequestOptions typeAttr;

    public TypeParamKey(ConfigScope configScope, RequestOptions requestOptions) {
        // Both fields are required non-null, so hashCode cannot hit a null.
        configScope.getClass();
        requestOptions.getClass();
        this.typeParameter = configScope;
        this.typeAttr = requestOptions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof TypeParamKey)) {
            return false;
        }
        TypeParamKey typeParamKey = (TypeParamKey) obj;
        return Checks.equalsSafe(typeParamKey.typeParameter, this.typeParameter) && Checks.equalsSafe(typeParamKey.typeAttr, this.typeAttr);
    }

    @Override
    public final int hashCode() {
        int hashCode = this.typeParameter.hashCode();
        // Equals 32 * typeParameter hash + typeAttr hash. For example, hashes 1 and 2 give 34.
        return this.typeAttr.hashCode() + hashCode * 31 + hashCode;
    }

    @Override
    public final String toString() {
        ConfigScope configScope = this.typeParameter;
        RequestOptions requestOptions = this.typeAttr;
        StringBuilder sb = new StringBuilder("DataToEraseUpperBound(typeParameter=");
        sb.append(configScope);
        sb.append(", typeAttr=");
        sb.append(requestOptions);
        sb.append(")");
        return sb.toString();
    }
}
