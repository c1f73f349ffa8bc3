package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** kotlin-reflect's class-source function of ProtoBasedClassDataFinder: the source element of a class. */
public interface SourceLookup {
    Object lookup(ClassId classId);
}
