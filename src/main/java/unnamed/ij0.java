package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion;

/**
 * Renamed kotlin-metadata-jvm JvmMetadataVersion on the real BinaryVersion: a = isAtLeast, f = isStrictSemantics,
 * g/h = the newest version read with strict / lenient semantics.
 */
public final class ij0 extends BinaryVersion {
    public static final ij0 g = new ij0(MetadataVersion.INSTANCE.toArray(), false);
    public static final ij0 h = new ij0(MetadataVersion.INSTANCE_NEXT.toArray(), false);

    public final boolean f;

    public ij0(int[] numbers, boolean strictSemantics) {
        super(numbers);
        this.f = strictSemantics;
    }

    public boolean a(int major, int minor, int patch) {
        return isAtLeast(major, minor, patch);
    }
}
