package unnamed;

import kotlin.reflect.jvm.internal.impl.utils.DFS;

/** Renamed kotlin-reflect DFS.Neighbors lambdas: kind 24 = KClass::superclasses (isSubclassOf's walk). */
public final class bc implements DFS.Neighbors<Object> {
    private final int kind;

    public bc(int kind) {
        this.kind = kind;
    }

    @Override
    public Iterable<Object> getNeighbors(Object node) {
        if (kind != 24) {
            throw new IllegalStateException("unknown neighbors kind " + kind);
        }
        return (Iterable<Object>) h80.m.invoke(node);
    }
}
