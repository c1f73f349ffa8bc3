package unnamed;

import com.jalvimex.sdk.callback.DownloadProgressCallback;

/**
 * The progress callback a JalviMex model pull hands the SDK. The SDK's callback interface has no
 * members in this build, so it receives nothing; kind is the number the pull passes (28);
 * nothing reads it.
 */
public final class PullProgressHandler implements DownloadProgressCallback {
    public final int kind;

    public PullProgressHandler(int kind) {
        this.kind = kind;
    }
}
