package unnamed;

/** Renamed kotlinx.coroutines ChildHandle: the parent's link to a child; a failing child reports through onChildFailure. */
public interface ChildLink {
    /** True when the parent handles the child's failure. */
    boolean onChildFailure(Throwable cause);
}
