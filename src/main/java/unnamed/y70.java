package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Renamed kotlin-reflect KClassImpl.Data: a = the class's declared members, here its nested classes as c80. */
public final class y70 {
    private final c80 owner;

    public y70(c80 owner) {
        this.owner = owner;
    }

    public List a() {
        List members = new ArrayList();
        for (Class nested : owner.g.getDeclaredClasses()) {
            members.add(new c80(nested));
        }
        return members;
    }
}
