package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A text callback of the backend self-test chat, which only judges the finished reply: it ignores
 * each piece. kind is the number BenchCoroutine passes (5 for the tokens); nothing reads it.
 */
public class ChatTokenHandler implements Function1<String, Unit> {
    public final int kind;

    public ChatTokenHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke(String piece) {
        return Unit.INSTANCE;
    }
}
