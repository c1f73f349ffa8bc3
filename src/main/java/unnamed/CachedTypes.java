package unnamed;

/** Renamed kotlin-reflect lazily built types of a member deserializer: the owner and the type table they come from. */
public final class CachedTypes {
    public final ModuleDownloader owner;
    public final TypeSource types;

    public CachedTypes(ModuleDownloader owner, TypeSource types) {
        this.owner = owner;
        this.types = types;
    }
}
