package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The completion handed to a Java suspend state machine that takes a ContinuationBase
 * (BenchVerifier.checkCapabilities, IntegrityChecker.buildSubmission) when Kotlin code awaits it: its
 * outcome, a value or a failure, resumes the caller.
 */
public final class AwaitedCompletion extends ContinuationBase {
    public AwaitedCompletion(Continuation caller) {
        super(caller);
    }

    @Override
    public Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        return result;
    }
}
