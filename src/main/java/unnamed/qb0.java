package unnamed;

import kotlin.Metadata;

/** Renamed kotlin-metadata-jvm KotlinClassMetadata.MultiFileClassPart (metadata kind 5). */
public final class qb0 extends rk0 {
    public final Metadata metadata;

    public qb0(Metadata metadata) {
        this.metadata = metadata;
    }
}
