package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;

/** Renamed kotlin-reflect metadata NameResolver (the string table of a metadata blob), backed by the real one. */
public final class NameTable {
    public final NameResolver resolver;

    public NameTable(NameResolver resolver) {
        this.resolver = resolver;
    }
}
