package unnamed;

/** Renamed kotlinx.coroutines JobNode: k = onCancelling, invoke = the completion handler. */
public abstract class n30 {
    public abstract boolean k();

    public abstract void invoke(Throwable cause);
}
