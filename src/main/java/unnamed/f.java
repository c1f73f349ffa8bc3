package unnamed;

/** Renamed kotlin-reflect LazyJavaResolverContext: components g, type parameter resolver h, lazily computed default type qualifiers i. */
public final class f {
    public final r20 g;
    public final r41 h;
    public final kd0 i;

    public f(r20 components, r41 typeParameterResolver, kd0 delegateForDefaultTypeQualifiers) {
        this.g = components;
        this.h = typeParameterResolver;
        this.i = delegateForDefaultTypeQualifiers;
    }
}
