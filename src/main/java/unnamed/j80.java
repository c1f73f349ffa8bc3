package unnamed;

/** Renamed kotlin.reflect.KClassifier: a class or a type parameter that a type is made of. */
public interface j80 {
}
