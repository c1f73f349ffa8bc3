package unnamed;

/** Renamed kotlin.reflect.KType: C() is its classifier. */
public interface g90 {
    /** KType.classifier. */
    j80 C();
}
