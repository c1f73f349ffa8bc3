package unnamed;

/** Renamed group test for ExitFilter: e(c) is true when c belongs to the group that kind 1 keeps. */
public final class js {
    private js() {
    }

    public static boolean e(ku0 candidate) {
        return candidate.inSecondGroup();
    }
}
