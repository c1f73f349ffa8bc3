package unnamed;

/** The group test of ExitFilter: inSecondGroup(c) is true when c belongs to the group that kind 1 keeps. */
public final class CandidateGroups {
    private CandidateGroups() {
    }

    public static boolean inSecondGroup(GroupedCandidate candidate) {
        return candidate.inSecondGroup();
    }
}
