/*
 * Holds the saved state of a suspended BenchActivity.runBench call so that it can resume where it
 * stopped. The public fields keep values across suspension points, and invokeSuspend re-enters
 * runBench with this object each time it is resumed.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ai.minovel.provider.BenchActivity;

import java.util.List;

public final class BenchActivityContinuation extends ContinuationImpl {
    public BenchItem store;
    public InferenceProcessClient scope;
    public ProgressCallback result;
    public String key;
    public BenchSuite state;
    public List items;
    public RuntimeModel flow;
    public String label;
    public int count;
    public int index;
    public boolean first;
    public boolean done;
    public long startTime;
    public long elapsed;
    public Object value;
    public int resumeState;
    public final BenchActivity activity;

    public BenchActivityContinuation(BenchActivity benchActivity, Continuation continuationBase) {
        super(continuationBase);
        this.activity = benchActivity;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        // ORing with Integer.MIN_VALUE sets only the sign bit, so the lower bits of resumeState
        // are kept as they were.
        this.resumeState |= Integer.MIN_VALUE;
        // The arguments other than the continuation are null, 0 or false; the real values are read
        // from this object's fields.
        return BenchActivity.runBench(this.activity, null, null, null, null, null, 0, false, false, this);
    }
}
