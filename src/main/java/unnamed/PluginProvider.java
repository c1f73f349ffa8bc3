package unnamed;

/** The provider ProviderRegistry keeps for one loaded plugin. */
public final class PluginProvider {
}
