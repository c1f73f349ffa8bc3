package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** Renamed kotlin-reflect ClassId factory, handing on to the real ClassId.fromString. */
public final class ClassRefs {
    private ClassRefs() {
    }

    /** ClassId.fromString: parses "package/path/Outer.Inner" into a ClassRef; isLocal marks a local class. */
    public static ClassRef parse(String string, boolean isLocal) {
        return new ClassRef(ClassId.Companion.fromString(string, isLocal));
    }
}
