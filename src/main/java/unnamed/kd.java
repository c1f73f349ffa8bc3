package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * Renamed kotlinx.serialization JsonPrimitive base (D() = content) with static helpers merged in:
 * V = launch, W = lazy(mode, initializer), B = KClass.typeParameters.
 */
public abstract class kd {
    public kd() {
    }

    /** JsonPrimitive.content: the primitive's text. */
    public abstract String D();

    /** launch with a defaults mask: bit 0 context (empty), bit 1 start (DEFAULT). */
    public static Job V(CoroutineScope scope, CoroutineContext context, Function2 block, int mask) {
        if ((mask & 1) != 0 || context == null) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }

    /** KClass.typeParameters. */
    public static Iterable B(KClass klass) {
        return klass.getTypeParameters();
    }
}
