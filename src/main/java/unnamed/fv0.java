package unnamed;

import kotlin.text.Regex;

/** Renamed kotlin.text.Regex, backed by the real Regex. */
public final class fv0 {
    public final Regex regex;

    public fv0(String pattern) {
        this.regex = new Regex(pattern);
    }

    @Override
    public String toString() {
        return regex.toString();
    }
}
