package unnamed;

/** The built-in RegistryPlugin; plugins registered as services are of this class too. */
public final class DefaultRegistryPlugin implements RegistryPlugin {
}
