package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

/** Renamed kotlin-reflect ProtoBuf.EnumEntry, backed by the real proto message. */
public final class EnumEntryProto {
    public final ProtoBuf.EnumEntry proto;

    public EnumEntryProto(ProtoBuf.EnumEntry proto) {
        this.proto = proto;
    }

    /** The index of the entry's name. */
    public int getNameIndex() {
        return this.proto.getName();
    }
}
