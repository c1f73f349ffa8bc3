package unnamed;

import kotlin.reflect.KClassifier;
import kotlin.reflect.jvm.internal.impl.name.FqName;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

/**
 * Holds only kClass. It implements KClassifier and TypeConstructorMarker without declaring any method.
 */
public final class ClassHandle implements KClassifier, TypeConstructorMarker {
    public final FqName kClass;

    public ClassHandle(FqName kClass) {
        this.kClass = kClass;
    }
}
