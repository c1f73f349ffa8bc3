package unnamed;

import java.lang.reflect.Method;

/**
 * Pairs two methods, with the first constructor argument as the getter.
 */
public final class MethodPair {
    public final Method getter;
    public final Method setter;

    public MethodPair(Method method, Method method2) {
        this.getter = method;
        this.setter = method2;
    }
}
