/*
 * Holds a reflected getter and an optional setter, and describes the pair by the getter alone
 * through CoreHelpers.describeMethod.
 */
package unnamed;

import java.lang.reflect.Method;

public final class AccessorPair extends CoreHelpers {
    public final Method getter;
    public final Method setter;

    public AccessorPair(Method getter, Method setter) {
        super();
        // Throws NullPointerException when getter is null; setter is stored without a check.
        getter.getClass();
        this.getter = getter;
        this.setter = setter;
    }

    @Override // unnamed.CoreHelpers
    public final String describe() {
        return CoreHelpers.describeMethod(this.getter);
    }
}
