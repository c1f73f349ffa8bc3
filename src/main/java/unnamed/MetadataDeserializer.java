package unnamed;

import kotlin.Metadata;
import kotlin.Pair;

public final class MetadataDeserializer extends Defaults {
    public final ClassModel components;

    public MetadataDeserializer(Metadata metadata) {
        super();
        // The flag starts as true and is cleared for metadata version 1.4.0 or later. For example,
        // 1.3.x passes true and 1.4.0 passes false.
        int i = 1;
        Pair pairI = ProtoReader.readClassData(IntegrityTokenHolder.requireData(metadata), metadata.d2());
        Object obj = pairI.f;
        Object obj2 = pairI.g;
        StringTableResolver nameResolver = (StringTableResolver) obj;
        ProtoClassMessage classProto = (ProtoClassMessage) obj2;
        VersionNumber metadataVersion = new VersionNumber(metadata.mv());
        VersionNumber maxVersion = new VersionNumber(1, 4, 0);
        if (metadataVersion.compareTo(maxVersion) >= 0) {
            i = 0;
        }
        ClassModel deserializerComponents = Lists.toClassModel(classProto, nameResolver, i != 0, 4);
        String version2 = metadata.xs();
        new VersionNumber(metadata.mv());
        metadata.xi();
        // Throws NullPointerException when xs() returns null, even though the value is not used
        // afterwards.
        version2.getClass();
        this.components = deserializerComponents;
    }
}
