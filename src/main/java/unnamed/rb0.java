package unnamed;

import kotlin.Metadata;

/**
 * Renamed kotlin-metadata-jvm KotlinClassMetadata.SyntheticClass (metadata kind 3, with its metadata) and
 * KotlinClassMetadata.Unknown (no-arg: a kind this reader does not know; metadata stays null).
 */
public final class rb0 extends rk0 {
    public final Metadata metadata;

    public rb0() {
        this.metadata = null;
    }

    public rb0(Metadata metadata) {
        this.metadata = metadata;
    }
}
