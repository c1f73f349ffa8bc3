package unnamed;

import kotlin.ResultKt;

/** Renamed kotlin.Result failure factory: the value a continuation is resumed with when its call failed. */
public final class ResultFailures {
    private ResultFailures() {
    }

    public static Object of(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
