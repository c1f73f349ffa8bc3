package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** Renamed kotlin-reflect ClassDataFinder: the metadata of a class by its id, or null when it is not here. */
public interface ClassDataProvider {
    ClassDataEntry findClassData(ClassId classId);
}
