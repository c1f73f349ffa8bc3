/*
 * Keeps the locals that InferenceService.generateChat needs across suspension in public fields. On
 * resumption, invokeSuspend stores the result in input, sets the top bit of state, and calls
 * generateChat again with this object as its continuation and null for the other argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import ai.minovel.provider.InferenceService;

import java.io.Serializable;

// Holds the suspended state of InferenceService.generateChat between resumptions.
public final class ServiceContinuation extends ContinuationImpl {
    public SessionState session;
    public RequestContext context;
    public Serializable partialResult;
    public ResponseSink sink;
    public int count;
    public long startTime;
    public long endTime;
    public Object input;
    public int state;
    public final InferenceService service;

    public ServiceContinuation(InferenceService inferenceService, Continuation continuation) {
        super(continuation);
        this.service = inferenceService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        this.state |= Integer.MIN_VALUE;
        return InferenceService.generateChat(this.service, null, this);
    }
}
