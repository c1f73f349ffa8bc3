package unnamed;

/** Renamed kotlin-reflect JavaTypeParameterListOwner (a Java class or method that declares type parameters). */
public interface st0 {
}
