/*
 * Gathers named SerialDescriptor elements for one owner name. Register appends to four parallel
 * lists, so index i in names, elements, kinds and flags always refers to the same element.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.collections.EmptyList;

public final class ElementRegistry {
    public final String name;
    public final ArrayList names;
    public final HashSet nameSet;
    public final ArrayList elements;
    public final ArrayList kinds;
    public final ArrayList flags;

    public ElementRegistry(String name) {
        this.name = name;
        this.names = new ArrayList();
        this.nameSet = new HashSet();
        this.elements = new ArrayList();
        this.kinds = new ArrayList();
        this.flags = new ArrayList();
    }

    public static void register(ElementRegistry registry, String name, SerialDescriptor element) {
        // Throws NullPointerException on a null registry before any state is touched.
        registry.getClass();
        // HashSet.add returns false for a repeated name, so a duplicate throws before any list
        // grows and the lists stay the same length.
        if (!registry.nameSet.add(name)) {
            throw new IllegalArgumentException(("Element with name '" + name + "' is already registered in " + registry.name).toString());
        }
        registry.names.add(name);
        registry.elements.add(element);
        registry.kinds.add(EmptyList.INSTANCE);
        registry.flags.add(false);
    }
}
