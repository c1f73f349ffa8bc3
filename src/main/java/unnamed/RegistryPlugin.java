package unnamed;

/** A plugin that ProviderRegistry loads; DEFAULT is the built-in one. */
public interface RegistryPlugin {
    RegistryPlugin DEFAULT = new DefaultRegistryPlugin();
}
