package unnamed;

import kotlin.jvm.functions.Function1;

/** Renamed kotlin-reflect lambdas { it.desc } used to join parameter types into method and constructor descriptors. */
public final class xm0 implements Function1<Object, Object> {
    public static final xm0 u = new xm0();
    public static final xm0 v = new xm0();

    private xm0() {
    }

    @Override
    public Object invoke(Object type) {
        return ht0.b((Class) type);
    }
}
