package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

/**
 * A suspend block (arity 2: receiver and continuation) that runs invoker, itself a suspend lambda,
 * on the same receiver; BenchCoroutine case 2 bounds it with a timeout.
 */
public final class InvokerTask extends IndexedElement implements Function2<Object, Object, Object> {
    public final Invoker invoker;
    /** The receiver this run was started with. */
    public Object receiver;
    public int label;

    public InvokerTask(int arity, Continuation completion, Invoker invoker) {
        super(arity, completion);
        this.invoker = invoker;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        InvokerTask task = new InvokerTask(getArity(), completion, invoker);
        task.receiver = value;
        return task;
    }

    /** Label 0 starts the invoker; label 1 is its resumption, whose value is the block's result. */
    @Override
    public Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                label = 1;
                return invoker.invoke(receiver, this);
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    @Override
    public Object invoke(Object receiver, Object completion) {
        return ((InvokerTask) create((Continuation) completion, receiver)).invokeSuspend(Unit.INSTANCE);
    }
}
