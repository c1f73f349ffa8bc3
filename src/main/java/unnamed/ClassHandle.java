package unnamed;

/**
 * Holds only kClass. It implements j80 and x31 without declaring any method.
 */
public final class ClassHandle implements j80, x31 {
    public final ku kClass;

    public ClassHandle(ku kClass) {
        this.kClass = kClass;
    }
}
