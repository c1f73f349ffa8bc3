/*
 * Chains scopes, each with an entries list and an id-to-entry map; lookup searches locally, then
 * outward through parents.
 */
package unnamed;

import java.util.List;
import java.util.Map;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

public final class Scope {
    public static final Scope EMPTY = new Scope(EmptyList.INSTANCE, MapsKt.emptyMap(), null);
    public final List entries;
    public final Map byId;
    public final Scope parent;

    public Scope(List entries, Map byId, Scope parent) {
        this.entries = entries;
        this.byId = byId;
        this.parent = parent;
    }

    /**
     * A nearer scope's entry shadows a parent's with the same id; null comes back only when no
     * scope in the chain has it.
     */
    public final ScopeEntry lookup(int id) {
        Map map = this.byId;
        ScopeEntry entry = (ScopeEntry) map.get(id);
        if (entry == null) {
            Scope scope = this.parent;
            return scope != null ? scope.lookup(id) : null;
        }
        return entry;
    }
}
