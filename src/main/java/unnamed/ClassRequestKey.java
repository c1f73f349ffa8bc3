/*
 * Identifies a class lookup by its id together with its list of type parameter counts. Two keys
 * match only when both parts are equal, which lets it serve as a hash key.
 */
package unnamed;

import java.util.List;
import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** kotlin-reflect's NotFoundClasses.ClassRequest: a class id with the type parameter counts of it and its outer classes. */
public final class ClassRequestKey {
    public final ClassId classId;
    public final List typeParameterCounts;

    public ClassRequestKey(ClassId classId, List typeParameterCounts) {
        this.classId = classId;
        this.typeParameterCounts = typeParameterCounts;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClassRequestKey)) {
            return false;
        }
        ClassRequestKey key = (ClassRequestKey) other;
        // The list comparison is element by element and in order, so counts [1, 0] and [0, 1] give
        // different keys.
        return this.classId.equals(key.classId) && this.typeParameterCounts.equals(key.typeParameterCounts);
    }

    @Override
    public int hashCode() {
        // Combines the id hash times 31 with the list hash; equal keys always hash alike, as
        // equals requires.
        return this.classId.hashCode() * 31 + this.typeParameterCounts.hashCode();
    }

    @Override
    public String toString() {
        return "ClassRequest(classId=" + this.classId + ", typeParametersCount=" + this.typeParameterCounts + ")";
    }
}
