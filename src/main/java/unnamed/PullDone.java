package unnamed;

/** The end of a JalviMex model pull that finished. */
public final class PullDone {
    public static final PullDone INSTANCE = new PullDone();

    private PullDone() {
    }

    @Override
    public String toString() {
        return "PullDone";
    }
}
