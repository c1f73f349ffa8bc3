package unnamed;

/**
 * Renamed kotlin-reflect descriptors.Visibility (a named visibility with its public-API flag),
 * handing on to the real class.
 */
public abstract class c81 extends kotlin.reflect.jvm.internal.impl.descriptors.Visibility {
    protected c81(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }
}
