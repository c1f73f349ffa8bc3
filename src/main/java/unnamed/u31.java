package unnamed;

import java.util.ArrayDeque;

/**
 * Renamed kotlin-reflect TypeCheckerState: b = isStubTypeEqualsToAnything, c = typeSystemContext, g/h = the
 * supertypes deque and visited set that b() creates and a() clears around one supertype walk.
 */
public class u31 {
    public final boolean b;
    public final a51 c;
    public ArrayDeque g;
    public sz0 h;

    public u31(boolean isStubTypeEqualsToAnything, a51 typeSystemContext) {
        this.b = isStubTypeEqualsToAnything;
        this.c = typeSystemContext;
    }

    public final void b() {
        if (g == null) {
            g = new ArrayDeque(4);
        }
        if (h == null) {
            h = new sz0();
        }
    }

    public final void a() {
        g.clear();
        h.clear();
    }
}
