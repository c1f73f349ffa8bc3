package unnamed;

import java.lang.reflect.Method;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;

/** A kotlin-reflect lambda: the JVM descriptor of a method's return type (ReflectClassUtilKt.getDesc). */
public final class MethodSignatureFunction implements Function1 {
    public static final MethodSignatureFunction INSTANCE = new MethodSignatureFunction();

    private MethodSignatureFunction() {
    }

    @Override
    public Object invoke(Object method) {
        return ReflectClassUtilKt.getDesc(((Method) method).getReturnType());
    }
}
