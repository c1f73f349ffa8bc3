package unnamed;

/** How a JalviMex model pull ended (BenchCoroutine case 9 sends it): PullDone, or PullFailed with why. */
public interface PullResult {
    /** Whether the pull finished. */
    boolean getFinished();
}
