package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt;

/** Renamed kotlin-reflect NameResolverUtil: names and class ids by index, handing on to the real NameResolverUtilKt. */
public final class NameResolverUtils {
    private NameResolverUtils() {
    }

    public static Name getName(NameTable names, int index) {
        return NameResolverUtilKt.getName(names.resolver, index);
    }

    public static ClassId getClassId(NameTable names, int index) {
        return NameResolverUtilKt.getClassId(names.resolver, index);
    }
}
