package unnamed;

/** A candidate that ExitFilter sorts into one of two groups (see js.e). */
public interface ku0 {
    /** True for candidates of the group ExitFilter kind 1 keeps. */
    boolean inSecondGroup();
}
