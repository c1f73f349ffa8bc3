/*
 * Sets up a provider registry for a given capacity: empty pending, observer and queue lists and an
 * insertion-ordered name map. It loads the registry plugins and creates one PluginProvider for
 * each plugin returned.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import kotlin.collections.CollectionsKt;

public final class ProviderRegistry {
    public final ArrayList providers;
    public final ArrayList pending;
    public final ArrayList observers;
    public final LinkedHashMap byName;
    public final ArrayList queue;
    public int capacity;

    public ProviderRegistry(int capacity) {
        this.capacity = capacity;
        this.pending = new ArrayList();
        this.observers = new ArrayList(0);
        this.byName = new LinkedHashMap(0);
        this.queue = new ArrayList(0);
        // Throws NullPointerException if DEFAULT is null, before any plugin is loaded.
        RegistryPlugin.DEFAULT.getClass();
        Iterable descriptors = RegistryPlugins.load();
        // collectionSizeOrDefault presizes to the plugin count when the loader returns a
        // Collection, and to 10 otherwise.
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(descriptors, 10));
        Iterator iterator = descriptors.iterator();
        while (iterator.hasNext()) {
            RegistryPlugin it = (RegistryPlugin) iterator.next();
            // Each loaded plugin must be a DefaultRegistryPlugin; any other implementation fails
            // here with ClassCastException.
            DefaultRegistryPlugin plugin = (DefaultRegistryPlugin) it;
            plugin.getClass();
            result.add(new PluginProvider());
        }
        this.providers = result;
    }
}
