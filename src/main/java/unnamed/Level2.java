package unnamed;

/**
 * Renamed kotlin-reflect descriptors.Visibility (a named visibility with its public-API flag),
 * handing on to the real class.
 */
public abstract class Level2 extends kotlin.reflect.jvm.internal.impl.descriptors.Visibility {
    protected Level2(String name, boolean isPublicAPI) {
        super(name, isPublicAPI);
    }
}
