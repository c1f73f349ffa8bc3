package unnamed;

import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;

/** Renamed kotlin-reflect SimpleTypeMarker: a simple (non-flexible) type, what a supertypes policy yields (type only). */
public interface Node extends SimpleTypeMarker, Descriptor {
}
