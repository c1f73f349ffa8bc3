package unnamed;

import java.util.List;
import kotlinx.coroutines.flow.internal.NullSurrogateKt;

/**
 * Renamed kotlin-metadata KotlinClassMetadata (base of the metadata kinds), with d = the flow
 * NULL surrogate (what a state flow stores for null) and t = a function's value parameters.
 */
public class rk0 {
    /** kotlinx.coroutines flow NULL: stands for a null value inside a state flow. */
    public static final Object d = NullSurrogateKt.NULL;

    public rk0() {
    }

    /** The function's value parameters. */
    public static List t(nu0 function) {
        return function.valueParameters();
    }
}
