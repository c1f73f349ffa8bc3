package unnamed;

import kotlin.Result;
import kotlin.ResultKt;

/**
 * kotlin.Result failures as compiled code holds them (a Result.Failure in place of the value), for
 * Kotlin code, which cannot reach Result.Failure itself.
 */
public final class ResultFailures {
    private ResultFailures() {
    }

    /** The failure box holding exception: the value a continuation is resumed with when its call failed. */
    public static Object of(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    /** The exception of a failed result, or null when result holds a value. */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
