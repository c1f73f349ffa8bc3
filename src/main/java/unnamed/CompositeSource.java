package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Combines CompositeHandler and Function2 into one type and adds no members of its own.
 */
public interface CompositeSource extends CompositeHandler, Function2 {
}
