package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;

/** Renamed kotlin-metadata-jvm public JvmMetadataVersion (major.minor.patch), on the real BinaryVersion. */
public final class l60 extends BinaryVersion {
    public l60(int[] numbers) {
        super(numbers);
    }
}
