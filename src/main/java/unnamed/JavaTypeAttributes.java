package unnamed;

import java.util.Objects;
import java.util.Set;

/**
 * kotlin-reflect's JavaTypeAttributes: how a Java type is being resolved (usage, raw flag,
 * type parameters already visited, default type). copy takes a Kotlin defaults mask whose bits
 * follow kotlin-reflect's copy parameters: 0 usage, 2 isRaw, 4 visitedTypeParameters, 5 defaultType.
 */
public final class JavaTypeAttributes {
    public final Object howThisTypeIsUsed;
    public final boolean isRaw;
    public final Set visitedTypeParameters;
    public final Object defaultType;

    public JavaTypeAttributes(Object howThisTypeIsUsed, boolean isRaw, Set visitedTypeParameters, Object defaultType) {
        this.howThisTypeIsUsed = howThisTypeIsUsed;
        this.isRaw = isRaw;
        this.visitedTypeParameters = visitedTypeParameters;
        this.defaultType = defaultType;
    }

    /** copy$default: each masked argument keeps the value of source. */
    public static JavaTypeAttributes copy(JavaTypeAttributes source, Object howThisTypeIsUsed, boolean isRaw, Set visitedTypeParameters, Object defaultType, int mask) {
        return new JavaTypeAttributes(
                (mask & 1) != 0 ? source.howThisTypeIsUsed : howThisTypeIsUsed,
                (mask & 4) != 0 ? source.isRaw : isRaw,
                (mask & 16) != 0 ? source.visitedTypeParameters : visitedTypeParameters,
                (mask & 32) != 0 ? source.defaultType : defaultType);
    }

    /** As in JavaTypeAttributes, the visited type parameters take no part in equality. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof JavaTypeAttributes)) {
            return false;
        }
        JavaTypeAttributes o = (JavaTypeAttributes) other;
        return Objects.equals(o.defaultType, this.defaultType) && Objects.equals(o.howThisTypeIsUsed, this.howThisTypeIsUsed) && o.isRaw == this.isRaw;
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(this.defaultType);
        result += result * 31 + Objects.hashCode(this.howThisTypeIsUsed);
        result += result * 31 + Boolean.hashCode(this.isRaw);
        return result;
    }

    @Override
    public String toString() {
        return "JavaTypeAttributes(howThisTypeIsUsed=" + this.howThisTypeIsUsed + ", isRaw=" + this.isRaw + ", visitedTypeParameters=" + this.visitedTypeParameters + ", defaultType=" + this.defaultType + ')';
    }
}
