package unnamed;

import kotlin.coroutines.Continuation;

import org.json.JSONObject;
import kotlin.ResultKt;

/**
 * One verified result submission, a suspend function written out as a state machine whose locals
 * ResumableContinuation keeps (model, texts, metrics, JSON parts, an OkHttpClient and a SessionState).
 * What it submits is set out nowhere in this build and nothing starts it, so run fails at once
 * instead of sending a made-up submission.
 */
public final class IntegrityTask {
    public final Object run(RuntimeModel model, String first, int firstInt, String second, int secondInt, BenchMetrics metrics,
            JSONObject json, boolean flag, String third, Continuation completion) {
        ResumableContinuation state;
        if (completion instanceof ResumableContinuation && (((ResumableContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            state = (ResumableContinuation) completion;
            state.label -= Integer.MIN_VALUE;
        } else {
            state = new ResumableContinuation(this, completion);
        }
        if (state.label != 0) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure(state.result);
        throw new UnsupportedOperationException("Verified result submission is not available in this build");
    }
}
