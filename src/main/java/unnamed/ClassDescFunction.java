package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;

/** kotlin-reflect's lambda { it.desc } (a class's JVM descriptor), used to join parameter types into method and constructor descriptors. */
public final class ClassDescFunction implements Function1<Object, Object> {
    /** Joins a constructor's parameter types. */
    public static final ClassDescFunction CONSTRUCTOR = new ClassDescFunction();
    /** Joins a method's parameter types. */
    public static final ClassDescFunction METHOD = new ClassDescFunction();

    private ClassDescFunction() {
    }

    @Override
    public Object invoke(Object type) {
        return ReflectClassUtilKt.getDesc((Class) type);
    }
}
