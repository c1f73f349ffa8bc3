package unnamed;

import kotlin.reflect.jvm.internal.impl.load.java.JvmAbi;

/** Renamed kotlin-reflect JvmAbi: a = getterName ("foo" gives "getFoo", "isFoo" stays). */
public final class i50 {
    private i50() {
    }

    public static String a(String propertyName) {
        return JvmAbi.getterName(propertyName);
    }
}
