package unnamed;

import java.util.regex.Pattern;
import kotlin.text.Regex;

/** Renamed kotlin.text.Regex, backed by the real Regex. */
public final class fv0 {
    public final Regex regex;
    /** The java.util.regex.Pattern behind the Regex (Regex.toPattern()). */
    public final Pattern pattern;

    public fv0(String pattern) {
        this.regex = new Regex(pattern);
        this.pattern = regex.toPattern();
    }

    @Override
    public String toString() {
        return regex.toString();
    }
}
