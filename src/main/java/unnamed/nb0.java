package unnamed;

import kotlin.Metadata;

/** Renamed kotlin-metadata-jvm KotlinClassMetadata.Class (metadata kind 1). */
public final class nb0 extends rk0 {
    public final Metadata metadata;

    public nb0(Metadata metadata) {
        this.metadata = metadata;
    }
}
