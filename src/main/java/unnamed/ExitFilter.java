/*
 * Supplies a list of candidates on demand from an ExitSource, chosen by kind. When the source is
 * combined, kinds 0 and 1 join two lazily supplied lists instead of filtering. Otherwise they
 * split the source's candidates by CandidateGroups.inSecondGroup. Any other kind always joins
 * firstSet with firstAlt. Each call runs the suppliers or the filter again and builds a new list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;

/**
 * Kind 0 keeps candidates for which CandidateGroups.inSecondGroup is false, and kind 1 keeps those for which it is true.
 */
public final class ExitFilter implements Function0 {
    public final int kind;
    public final ExitSource source;

    public ExitFilter(ExitSource exitSource, int kind) {
        this.kind = kind;
        this.source = exitSource;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        ExitSource exitSource = this.source;
        switch (kind) {
            case 0:
                // In the combined case the group test is not applied; the two suppliers' results
                // are joined in order.
                if (exitSource.isCombined()) {
                    return CollectionsKt.plus((Collection) exitSource.firstSet.invoke(), (Collection) exitSource.secondSet.invoke());
                }
                ArrayList firstGroup = new ArrayList();
                for (Object candidate : exitSource.candidates()) {
                    if (!CandidateGroups.inSecondGroup((GroupedCandidate) candidate)) {
                        firstGroup.add(candidate);
                    }
                }
                return firstGroup;
            case 1:
                if (exitSource.isCombined()) {
                    return CollectionsKt.plus((Collection) exitSource.firstAlt.invoke(), (Collection) exitSource.secondAlt.invoke());
                }
                ArrayList secondGroup = new ArrayList();
                for (Object candidate : exitSource.candidates()) {
                    if (CandidateGroups.inSecondGroup((GroupedCandidate) candidate)) {
                        secondGroup.add(candidate);
                    }
                }
                return secondGroup;
            default:
                // Kinds other than 0 and 1 never check isCombined.
                return CollectionsKt.plus((Collection) exitSource.firstSet.invoke(), (Collection) exitSource.firstAlt.invoke());
        }
    }
}
