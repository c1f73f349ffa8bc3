package unnamed;

import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/**
 * Renamed kotlin-metadata KotlinClassMetadata (base of the metadata kinds), with d = the flow
 * NULL surrogate (what a state flow stores for null).
 */
public class rk0 {
    /** kotlinx.coroutines flow NULL: stands for a null value inside a state flow. */
    public static final Object d = NullSurrogateKt.NULL;

    public rk0() {
    }
}
