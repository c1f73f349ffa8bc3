package unnamed;

/** Renamed kotlin.reflect.KClass: b() is supertypes (KType values), n() is qualifiedName. */
public interface u70 extends j80 {
    /** KClass.supertypes. */
    Iterable b();

    /** KClass.qualifiedName. */
    String n();
}
