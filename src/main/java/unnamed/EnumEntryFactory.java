package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;

/**
 * kotlin-reflect's lambda of EnumEntryClassDescriptors (kind 2 is the only one used): for an
 * entry name, the proto of that entry of the enum class (what its entry descriptor is built from),
 * or null when the class has no entry of that name. The owner is a ModuleDownloader of kind 5,
 * whose primary map holds the entries by name.
 */
public final class EnumEntryFactory implements Function1 {
    public final ModuleDownloader owner;
    public final int kind;
    public final DeserializedClassDescriptor descriptor;

    public EnumEntryFactory(ModuleDownloader owner, int kind, DeserializedClassDescriptor descriptor) {
        this.owner = owner;
        this.kind = kind;
        this.descriptor = descriptor;
    }

    @Override
    public Object invoke(Object name) {
        return ((Map) this.owner.primary).get(name);
    }
}
