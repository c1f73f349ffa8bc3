package unnamed;

import kotlinx.serialization.descriptors.StructureKind;

/** Renamed kotlinx.serialization StructureKind constants. */
public final class CollectionKinds {
    public static final DataKind LIST = new DataKind(StructureKind.LIST.INSTANCE);

    private CollectionKinds() {
    }
}
