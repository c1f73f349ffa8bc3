package unnamed;

import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;

/** Renamed kotlin-reflect NameResolverUtil: names and class ids by index, handing on to the real NameResolverUtilKt. */
public final class NameResolverUtils {
    private NameResolverUtils() {
    }

    public static Identifier getName(NameTable names, int index) {
        return new Identifier(NameResolverUtilKt.getName(names.resolver, index));
    }

    public static ClassRef getClassId(NameTable names, int index) {
        return new ClassRef(NameResolverUtilKt.getClassId(names.resolver, index));
    }
}
