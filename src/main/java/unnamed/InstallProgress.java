package unnamed;

/** How far a model install has got: the bytes of its artifacts already downloaded or found complete. */
public final class InstallProgress {
    public long downloadedBytes;
}
