package unnamed;

import java.util.ServiceLoader;

/** Finds the RegistryPlugins registered as services (META-INF/services) on the class path. */
public final class RegistryPlugins {
    private RegistryPlugins() {
    }

    public static Iterable<RegistryPlugin> load() {
        return ServiceLoader.load(RegistryPlugin.class, RegistryPlugin.class.getClassLoader());
    }
}
