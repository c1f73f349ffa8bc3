package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;

/** Renamed kotlin-reflect SourceElement as class data carries it; EMPTY is SourceElement.NO_SOURCE's role (no source file). */
public interface SourceMarker extends SourceElement {
    SourceMarker EMPTY = () -> SourceFile.NO_SOURCE_FILE;
}
