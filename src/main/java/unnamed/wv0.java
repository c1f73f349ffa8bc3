package unnamed;

/** Renamed kotlin.Result.Failure, the same failure box as ResultFailure under its short name. */
public final class wv0 extends ResultFailure {
    public wv0(Throwable exception) {
        super(exception);
    }
}
