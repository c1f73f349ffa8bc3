package unnamed;

/**
 * kotlin-reflect's JvmFunctionSignature (a sealed class there): a function's JVM signature, asString
 * giving it as text.
 */
public abstract class JvmFunctionSignature {
    public JvmFunctionSignature() {
    }

    /** The JVM signature as text. */
    public abstract String asString();

    @Override
    public String toString() {
        return asString();
    }
}
