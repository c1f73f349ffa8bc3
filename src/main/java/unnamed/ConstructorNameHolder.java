/*
 * Wraps a reflective Constructor and renders its signature text through CoreHelpers.signatureOf.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class ConstructorNameHolder extends JvmFunctionSignature {
    public final Constructor constructor;

    public ConstructorNameHolder(Constructor constructor) {
        this.constructor = constructor;
    }

    @Override
    public final String asString() {
        Constructor constructor = this.constructor;
        return CoreHelpers.signatureOf(constructor);
    }
}
