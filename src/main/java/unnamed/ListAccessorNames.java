/*
 * Shared Name constants for the getFirst and getLast list accessors, so callers compare against
 * one interned identifier.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

public abstract class ListAccessorNames {
    public static final Name GET_FIRST = Name.identifier("getFirst");
    public static final Name GET_LAST = Name.identifier("getLast");
}
