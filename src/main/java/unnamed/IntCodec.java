package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.IntSerializer;

/** Renamed kotlinx.serialization IntSerializer: INSTANCE is the library's own. */
public final class IntCodec {
    public static final KSerializer<Integer> INSTANCE = IntSerializer.INSTANCE;

    private IntCodec() {
    }
}
