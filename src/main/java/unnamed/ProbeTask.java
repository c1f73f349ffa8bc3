package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * The step before the backend self-test chat (BenchCoroutine case 8), a suspend block run on the
 * IO dispatcher: loads the request's model on the chat client (AUTO compute, so the engine picks
 * the backend; 4096 context tokens, the service's default; no thread override). kind is the
 * number BenchCoroutine passes (9), kept by create.
 */
public final class ProbeTask extends IndexedElement implements Function2<Object, Object, Object> {
    public final RequestContext request;
    public final ChatClient client;
    public final int kind;
    public int label;

    public ProbeTask(RequestContext request, ChatClient client, Continuation completion, int kind) {
        super(2, completion);
        this.request = request;
        this.client = client;
        this.kind = kind;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new ProbeTask(request, client, completion, kind);
    }

    /** Label 0 starts the load; label 1 is its resumption, whose value (the compute backend) is the result. */
    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                LoadRequest load = new LoadRequest(request.profile, ComputeBackend.AUTO, 1, 4096, "", 0);
                return client.load(load, this);
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    @Override
    public Object invoke(Object receiver, Object completion) {
        return ((ProbeTask) create((Continuation) completion, receiver)).invokeSuspend(Unit.INSTANCE);
    }
}
