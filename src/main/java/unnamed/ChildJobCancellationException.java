package unnamed;

import java.util.concurrent.CancellationException;

/** kotlinx.coroutines' ChildCancelledException: cancels the previous child of a latest-value flow. */
public final class ChildJobCancellationException extends CancellationException {
    public ChildJobCancellationException(String message) {
        super(message);
    }
}
