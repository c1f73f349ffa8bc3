package unnamed;

import kotlin.jvm.internal.FunctionBase;

/** A lambda that knows its arity, which it calls its index (kotlin FunctionBase). */
public interface HasIndex extends FunctionBase<Object> {
    int getIndex();

    @Override
    default int getArity() {
        return getIndex();
    }
}
