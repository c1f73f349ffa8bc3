package unnamed;
import kotlin.coroutines.Continuation;

public abstract class IndexedElement extends ContinuationBase implements HasIndex {
    public final int index;

    public IndexedElement(int index, Continuation continuation) {
        super(continuation);
        this.index = index;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final String toString() {
        // With no completion, renders as a lambda through the reflection factory; otherwise uses
        // the base text.
        if (completion == null) {
            return Reflection.factory.renderLambdaToString(this);
        }
        return super.toString();
    }
}
