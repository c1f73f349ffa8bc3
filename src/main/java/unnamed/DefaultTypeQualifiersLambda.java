package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext;

/**
 * kotlin-reflect lambdas { computeNewDefaultTypeQualifiers(annotations) } of a child resolver context:
 * kind 2 for a containing declaration, kind 3 for extra annotations. This class carries no nullability-default
 * annotation resolver, so no annotation adds qualifiers and the parent context's defaults
 * (base.getDefaultTypeQualifiers()) stay, as kotlin-reflect's function returns them when none apply.
 */
public final class DefaultTypeQualifiersLambda implements Function0<Object> {
    private final LazyJavaResolverContext base;
    private final Object source;
    private final int kind;

    public DefaultTypeQualifiersLambda(LazyJavaResolverContext base, Object source, int kind, boolean flag) {
        this.base = base;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return base.getDefaultTypeQualifiers();
    }
}
