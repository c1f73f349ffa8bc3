package unnamed;

import java.util.regex.Pattern;

/** Renamed okhttp MediaType companion: c is its type/subtype pattern. */
public final class pi0 {
    private static final String TOKEN = "([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)";

    /** "type/subtype" as MediaType parses it. */
    public static final Pattern c = Pattern.compile(TOKEN + "/" + TOKEN);

    private pi0() {
    }
}
