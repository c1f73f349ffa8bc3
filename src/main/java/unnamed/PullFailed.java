package unnamed;

/** The end of a JalviMex model pull that failed: the SDK's status code (-1 when it threw) and why. */
public final class PullFailed implements PullResult {
    public final int code;
    public final String message;

    public PullFailed(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public boolean getFinished() {
        return false;
    }

    @Override
    public String toString() {
        return "PullFailed(code=" + code + ", message=" + message + ")";
    }
}
