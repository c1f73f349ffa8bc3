package unnamed;

import kotlin.reflect.KClassifier;

/**
 * Holds only kClass. It implements KClassifier and x31 without declaring any method.
 */
public final class ClassHandle implements KClassifier, x31 {
    public final ku kClass;

    public ClassHandle(ku kClass) {
        this.kClass = kClass;
    }
}
