/*
 * Exposes a kotlinx.coroutines JobNode as a one-argument Kotlin function. invoke casts the bound
 * receiver back to JobNode and passes it the argument cast to Throwable, so a non-Throwable
 * argument fails with ClassCastException.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.JobNode;

/** The bound function reference JobNode::invoke, on kotlin's FunctionReferenceImpl (kind: 2 from CoreHelpers; nothing reads it). */
public final class NodeInvokeReference extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    /**
     * The first six arguments go to FunctionReferenceImpl unchanged.
     */
    public NodeInvokeReference(int arity, Object receiver, Class owner, String name, String signature, int flags, int reserved, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object cause) {
        ((JobNode) getBoundReceiver()).invoke((Throwable) cause);
        // Function1 must return a value, so this returns Unit as Kotlin's Unit functions do.
        return Unit.INSTANCE;
    }
}
