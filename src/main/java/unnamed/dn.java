package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Renamed kotlin bound function reference JobNode::invoke, on the real FunctionReferenceImpl (kind is the copy's switch). */
public final class dn extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public dn(int arity, Object receiver, Class owner, String name, String signature, int flags, int reserved, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object cause) {
        ((n30) getBoundReceiver()).invoke((Throwable) cause);
        return Unit.INSTANCE;
    }
}
