package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.DeserializedClassDescriptor;

/**
 * kotlin-reflect's lambda computeEnumMemberNames (kind 15 is the only one used): the names of
 * the functions and properties that the enum class of the owner (a ModuleDownloader of kind 5, whose
 * quaternary is the DeserializedClassDescriptor) declares in its metadata.
 */
public final class EnumMemberNamesTask implements Function0 {
    public final int kind;
    public final ModuleDownloader owner;

    public EnumMemberNamesTask(int kind, ModuleDownloader owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        DeserializedClassDescriptor descriptor = (DeserializedClassDescriptor) this.owner.quaternary;
        NameResolver names = descriptor.getC().getNameResolver();
        Set<Name> result = new LinkedHashSet<>();
        for (ProtoBuf.Function function : descriptor.getClassProto().getFunctionList()) {
            result.add(NameResolverUtilKt.getName(names, function.getName()));
        }
        for (ProtoBuf.Property property : descriptor.getClassProto().getPropertyList()) {
            result.add(NameResolverUtilKt.getName(names, property.getName()));
        }
        return result;
    }
}
