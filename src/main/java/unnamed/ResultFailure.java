package unnamed;

import java.io.Serializable;

/**
 * Renamed kotlin.Result.Failure: the boxed outcome of a runCatching that threw, holding the
 * exception (code tests a result with instanceof ResultFailure).
 */
public class ResultFailure implements Serializable {
    public final Throwable exception;

    public ResultFailure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResultFailure && exception.equals(((ResultFailure) other).exception);
    }

    @Override
    public int hashCode() {
        return exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
