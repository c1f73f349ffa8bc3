package unnamed;

/**
 * Combines CompositeHandler and TwoArgFunction into one type and adds no members of its own.
 */
public interface CompositeSource extends CompositeHandler, TwoArgFunction {
}
