package unnamed;

/** Renamed kotlin.reflect.KVariance. */
public enum o90 {
    INVARIANT,
    IN,
    OUT
}
