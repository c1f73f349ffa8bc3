package unnamed;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import java.util.Collection;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.utils.DFS;

/** Renamed kotlin.jvm.internal.Intrinsics helpers (areEqual, compare, lateinit failure), plus lifecycleScope and DFS.ifAny merged in. */
public final class s00 {
    private s00() {
    }

    /** Intrinsics.areEqual: null-safe equals. */
    public static boolean b(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Intrinsics.compare for ints: negative, zero or positive. */
    public static int f(int first, int second) {
        return Intrinsics.compare(first, second);
    }

    /** Throws the UninitializedPropertyAccessException of a lateinit property read before it was set. */
    public static void S(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** lifecycleScope of a lifecycle owner (an activity). */
    public static LifecycleCoroutineScope w(LifecycleOwner owner) {
        return LifecycleOwnerKt.getLifecycleScope(owner);
    }

    /** DFS.ifAny: whether any node reachable from nodes through neighbors matches the predicate. */
    public static boolean B(Collection nodes, DFS.Neighbors neighbors, Function1 predicate) {
        return DFS.ifAny(nodes, neighbors, predicate);
    }
}
