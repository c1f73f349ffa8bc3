/*
 * Gives the DFS walk each node's superclasses, so a subclass check can reach every ancestor.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.utils.DFS;

/** kotlin-reflect DFS.Neighbors lambdas: kind 24 = KClass::superclasses (isSubclassOf's walk). */
public final class DfsNeighbors implements DFS.Neighbors<Object> {
    private final int kind;

    public DfsNeighbors(int kind) {
        this.kind = kind;
    }

    @Override
    public Iterable<Object> getNeighbors(Object node) {
        // Kind 24 is the only kind handled; any other kind fails at the first lookup, not at
        // construction.
        if (kind != 24) {
            throw new IllegalStateException("unknown neighbors kind " + kind);
        }
        return (Iterable<Object>) SuperclassesGetter.INSTANCE.invoke(node);
    }
}
