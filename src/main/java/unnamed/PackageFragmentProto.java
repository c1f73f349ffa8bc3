package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;

/** Renamed kotlin-reflect ProtoBuf.PackageFragment, backed by the real proto message. */
public final class PackageFragmentProto {
    public final ProtoBuf.PackageFragment proto;

    public PackageFragmentProto(ProtoBuf.PackageFragment proto) {
        this.proto = proto;
    }

    /** The classes of the fragment (ProtoBuf's class_ list). */
    public List<ClassProtoData> getClasses() {
        List<ClassProtoData> classes = new ArrayList<>();
        for (ProtoBuf.Class proto : this.proto.getClass_List()) {
            classes.add(new ClassProtoData(proto));
        }
        return classes;
    }
}
