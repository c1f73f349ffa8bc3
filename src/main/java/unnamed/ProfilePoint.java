/*
 * Holds one memory-profile measurement as an immutable value that is equal and hashed by both
 * fields, so identical points collapse in sets and map keys.
 */
package unnamed;

/** One memory profile row: the peak PSS in MB measured at a context size in tokens. */
public final class ProfilePoint {
    public final int contextTokens;
    public final int peakPssMB;

    public ProfilePoint(int contextTokens, int peakPssMB) {
        this.contextTokens = contextTokens;
        this.peakPssMB = peakPssMB;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, and the class is final, so equality stays symmetric.
        if (!(o instanceof ProfilePoint)) {
            return false;
        }
        ProfilePoint other = (ProfilePoint) o;
        return contextTokens == other.contextTokens && peakPssMB == other.peakPssMB;
    }

    @Override
    public int hashCode() {
        // Example: 4096 tokens at 1500 MB hashes to 4096 * 31 + 1500 = 128476; larger values may
        // wrap, which hashCode permits.
        return contextTokens * 31 + peakPssMB;
    }

    @Override
    public String toString() {
        return "ProfilePoint(contextTokens=" + contextTokens + ", peakPssMB=" + peakPssMB + ")";
    }
}
