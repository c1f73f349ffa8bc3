/*
 * Stateless singleton Prompt: any two EmptyStrategy objects are equal, and the class hash keeps
 * hashCode consistent with that.
 */
package unnamed;

public final class EmptyStrategy extends Prompt {
    public static final EmptyStrategy INSTANCE = new EmptyStrategy();

    @Override
    public final boolean equals(Object other) {
        return other instanceof EmptyStrategy;
    }

    @Override
    public final int hashCode() {
        return EmptyStrategy.class.hashCode();
    }
}
