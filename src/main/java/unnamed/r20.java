package unnamed;

/** Renamed kotlin-reflect JavaResolverComponents (a LazyJavaResolverContext's components). */
public interface r20 {
}
