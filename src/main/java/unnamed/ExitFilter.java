package unnamed;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Kind 0 keeps candidates for which js.e is false, and kind 1 keeps those for which it is true.
 */
public final class ExitFilter implements GenerationSession {
    public final int kind;
    public final ExitSource source;

    public ExitFilter(ExitSource exitSource, int kind) {
        this.kind = kind;
        this.source = exitSource;
    }

    @Override
    public final Object collect() {
        int i = this.kind;
        ExitSource exitSource = this.source;
        switch (i) {
            case 0:
                if (exitSource.isCombined()) {
                    // A combined source joins the results of its two parts instead of filtering
                    // candidates.
                    return hg.J0((Collection) exitSource.firstSet.collect(), (Collection) exitSource.secondSet.collect());
                }
                ArrayList arrayList = new ArrayList();
                for (Object candidate : exitSource.candidates()) {
                    if (!js.e((ku0) candidate)) {
                        arrayList.add(candidate);
                    }
                }
                return arrayList;
            case 1:
                if (exitSource.isCombined()) {
                    return hg.J0((Collection) exitSource.firstAlt.collect(), (Collection) exitSource.secondAlt.collect());
                }
                ArrayList arrayList2 = new ArrayList();
                for (Object candidate : exitSource.candidates()) {
                    if (js.e((ku0) candidate)) {
                        arrayList2.add(candidate);
                    }
                }
                return arrayList2;
            default:
                // Any other kind joins the first set with the first alternative, both unfiltered.
                return hg.J0((Collection) exitSource.firstSet.collect(), (Collection) exitSource.firstAlt.collect());
        }
    }
}
