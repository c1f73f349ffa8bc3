package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

/** Renamed kotlin-reflect ProtoBuf.Class, backed by the real proto message: name indexes resolve through a NameTable. */
public final class ClassProtoData {
    public final ProtoBuf.Class proto;

    public ClassProtoData(ProtoBuf.Class proto) {
        this.proto = proto;
    }

    /** The index of the class's fully qualified name. */
    public int getFqNameIndex() {
        return this.proto.getFqName();
    }

    /** The entries of an enum class, in declaration order (empty for other classes). */
    public List<EnumEntryProto> getEnumEntries() {
        List<EnumEntryProto> entries = new ArrayList<>();
        for (ProtoBuf.EnumEntry entry : this.proto.getEnumEntryList()) {
            entries.add(new EnumEntryProto(entry));
        }
        return entries;
    }
}
