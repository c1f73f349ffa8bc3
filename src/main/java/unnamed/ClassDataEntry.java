package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion;

/** Renamed kotlin-reflect ClassData: a class's proto with the names, metadata version and source to read it with. */
public final class ClassDataEntry {
    public final NameTable nameResolver;
    public final ClassProtoData classProto;
    public final BinaryVersion metadataVersion;
    public final SourceElement sourceElement;

    public ClassDataEntry(NameTable nameResolver, ClassProtoData classProto, BinaryVersion metadataVersion, SourceElement sourceElement) {
        this.nameResolver = nameResolver;
        this.classProto = classProto;
        this.metadataVersion = metadataVersion;
        this.sourceElement = sourceElement;
    }
}
