package unnamed;

/**
 * Shared name constants for the getFirst and getLast list accessors.
 */
public abstract class ListAccessorNames {
    public static final SimpleName GET_FIRST = SimpleName.of("getFirst");
    public static final SimpleName GET_LAST = SimpleName.of("getLast");
}
