/*
 * Holds the saved state and result for BenchActivity.classifyFailure; on resume, invokeSuspend
 * stores the result, sets the top bit of state, and calls classifyFailure again with null
 * arguments and this object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ai.minovel.provider.BenchActivity;

/**
 * Suspension state for BenchActivity.classifyFailure.
 */
public final class ActivityContinuation extends ContinuationImpl {
    public final BenchActivity activity;
    public int state;
    public Object result;
    public Throwable error;
    public BenchItem item;
    public BenchSession session;
    public ResultSink sink;

    public ActivityContinuation(BenchActivity activity, Continuation base) {
        super(base);
        this.activity = activity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return BenchActivity.classifyFailure(this.activity, null, null, null, this);
    }
}
