/*
 * Declares one constant, DEFAULT_FLAGS, which a static initializer sets to zero.
 */
package unnamed;

public abstract class BaseFlags extends FlagsBase {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}
