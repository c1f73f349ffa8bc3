package unnamed;

/** OutboxFileFilter under its short name (kind 5: the verification outbox's finished files). */
public final class f9 extends OutboxFileFilter {
    public f9(int kind) {
        super(kind);
    }
}
