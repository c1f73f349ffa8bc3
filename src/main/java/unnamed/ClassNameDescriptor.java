package unnamed;

import kotlin.reflect.jvm.internal.impl.metadata.jvm.deserialization.JvmMemberSignature.Method;

public final class ClassNameDescriptor extends JvmFunctionSignature {
    public final Method source;
    public final String name;

    public ClassNameDescriptor(Method source) {
        this.source = source;
        // The name is read from source once. asString returns that cached value.
        this.name = source.asString();
    }

    @Override // unnamed.JvmFunctionSignature
    public final String asString() {
        return this.name;
    }
}
