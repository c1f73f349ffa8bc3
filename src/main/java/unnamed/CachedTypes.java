package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.TypeTable;

/** kotlin-reflect's lazily built types of a member deserializer: the owner and the type table they come from. */
public final class CachedTypes {
    public final ModuleDownloader owner;
    public final TypeTable types;

    public CachedTypes(ModuleDownloader owner, TypeTable types) {
        this.owner = owner;
        this.types = types;
    }
}
