package unnamed;

/**
 * Small helper objects in one class, picked by kind: 19 is a plain lock object (androidx
 * ViewModel's closeables lock, TrackedResources.pool), 20 is the native-library loader delegate
 * that ExecuTorch installs before loading its libraries (SystemDelegate: System.loadLibrary).
 */
public final class SoSourceOptions {
    public final int kind;

    public SoSourceOptions(int kind) {
        this.kind = kind;
    }
}
