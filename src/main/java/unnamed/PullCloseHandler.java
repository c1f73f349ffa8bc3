package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What a JalviMex pull producer runs once its channel is closed (awaitClose): marks closed. kind
 * is the number the pull passes (6); nothing reads it.
 */
public final class PullCloseHandler implements Function0<Unit> {
    public final int kind;
    public final AtomicBoolean closed;

    public PullCloseHandler(int kind, AtomicBoolean closed) {
        this.kind = kind;
        this.closed = closed;
    }

    @Override
    public Unit invoke() {
        closed.set(true);
        return Unit.INSTANCE;
    }
}
