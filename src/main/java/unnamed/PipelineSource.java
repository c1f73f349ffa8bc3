package unnamed;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.collections.EmptyList;

/**
 * kind decides how value is read: 0 holds a List, 1 a Function0 whose invoke() yields the list, and any other
 * kind a RequestState passed to CoroutineUtils.evaluate.
 */
public final class PipelineSource extends Lambda implements Function0 {
    public final Object value;
    public final int kind;

    public PipelineSource(int kind, Object value) {
        super(0);
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        List list;
        switch (this.kind) {
            case 0:
                return (List) this.value;
            case 1:
                try {
                    // Lets the checked exception thrown by the wrapped call be caught here.
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    list = (List) ((Function0) this.value).invoke();
                    return list;
                } catch (SSLPeerUnverifiedException cancellationCapabilityException) {
                    return EmptyList.INSTANCE;
                }
            default:
                RequestState activeRequest = (RequestState) this.value;
                return CoroutineUtils.evaluate(activeRequest, activeRequest.argument);
        }
    }
}
