package unnamed;

/** The same kotlinx.coroutines JobNode under the names handlesCancelling (isOnCancelling) and onCompletion (invoke). */
public abstract class CompletionNode extends CompletionHandlerNode {
    public abstract boolean handlesCancelling();

    public abstract void onCompletion(Throwable cause);

    @Override
    public final boolean isOnCancelling() {
        return handlesCancelling();
    }

    @Override
    public final void invoke(Throwable cause) {
        onCompletion(cause);
    }
}
