package unnamed;

/** The end of a JalviMex model pull that finished. */
public final class PullDone implements PullResult {
    public static final PullDone INSTANCE = new PullDone();

    private PullDone() {
    }

    @Override
    public boolean getFinished() {
        return true;
    }

    @Override
    public String toString() {
        return "PullDone";
    }
}
