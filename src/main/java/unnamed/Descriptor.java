package unnamed;

import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;

/** Renamed kotlin-reflect KotlinTypeMarker: any type seen by the type checker (type only). */
public interface Descriptor extends KotlinTypeMarker {
}
