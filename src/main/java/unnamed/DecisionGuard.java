package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** Lets the data-sharing prompt be answered once, whichever of its close, OK or cancel handlers comes first. */
public final class DecisionGuard {
    public final int kind;
    private final AtomicBoolean decided = new AtomicBoolean(false);

    public DecisionGuard(int kind) {
        this.kind = kind;
    }

    /** True for the first caller only. */
    public boolean decide() {
        return decided.compareAndSet(false, true);
    }
}
