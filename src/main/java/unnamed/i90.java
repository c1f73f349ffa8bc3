package unnamed;

/** Renamed kotlin.reflect.KTypeParameter: a type parameter as a classifier. */
public interface i90 extends j80 {
}
