/*
 * Coroutine continuation base that also serves as a function object. Its reported arity is the
 * index given at construction.
 */
package unnamed;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.FunctionBase;

public abstract class IndexedElement extends ContinuationBase implements FunctionBase<Object> {
    public final int index;

    public IndexedElement(int index, Continuation continuation) {
        super(continuation);
        this.index = index;
    }

    @Override
    public final int getArity() {
        return this.index;
    }

    @Override
    public final String toString() {
        // With no completion continuation it renders itself as a lambda through the reflection
        // factory. Otherwise it uses the continuation's own string form.
        if (completion == null) {
            return Reflection.factory.renderLambdaToString(this);
        }
        return super.toString();
    }
}
