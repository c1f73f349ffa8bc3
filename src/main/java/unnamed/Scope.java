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

    public Scope(List list, Map byId, Scope scope) {
        this.entries = list;
        this.byId = byId;
        this.parent = scope;
    }

    /**
     * Checks this scope's own map first, then walks up the parent scopes; returns null only when
     * no scope in the chain has the id.
     */
    public final ScopeEntry lookup(int i) {
        Map map = this.byId;
        ScopeEntry entry = (ScopeEntry) map.get(i);
        if (entry == null) {
            Scope scope = this.parent;
            return scope != null ? scope.lookup(i) : null;
        }
        return entry;
    }
}
