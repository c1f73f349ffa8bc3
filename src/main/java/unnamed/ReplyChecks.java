package unnamed;

/** ProbeChecks under the name BenchCoroutine's self-test chat calls it by. */
public final class ReplyChecks extends ProbeChecks {
    private ReplyChecks() {
    }

    /** checkAnswer. */
    public static void verify(String text) {
        checkAnswer(text);
    }
}
