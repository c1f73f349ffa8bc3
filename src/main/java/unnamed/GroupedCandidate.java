package unnamed;

/** A candidate that ExitFilter sorts into one of two groups (see CandidateGroups.inSecondGroup). */
public interface GroupedCandidate {
    /** True for candidates of the group ExitFilter kind 1 keeps. */
    boolean inSecondGroup();
}
