package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt;

/** Renamed kotlin-reflect class helpers: b = Class.desc, the JVM type descriptor ("I", "Ljava/lang/String;"). */
public final class ht0 {
    private ht0() {
    }

    public static String b(Class type) {
        return ReflectClassUtilKt.getDesc(type);
    }
}
