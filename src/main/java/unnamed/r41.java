package unnamed;

/** Renamed kotlin-reflect TypeParameterResolver (a LazyJavaResolverContext's type parameter scope). */
public interface r41 {
}
