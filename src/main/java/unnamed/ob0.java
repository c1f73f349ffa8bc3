package unnamed;

import kotlin.Metadata;

/** Renamed kotlin-metadata-jvm KotlinClassMetadata.FileFacade (metadata kind 2). */
public final class ob0 extends rk0 {
    public final Metadata metadata;

    public ob0(Metadata metadata) {
        this.metadata = metadata;
    }
}
