package unnamed;

import java.util.regex.MatchResult;

/** Renamed kotlin.text.MatcherMatchResult: one regex match; its value is matchResult.group(). */
public final class RegexMatch {
    public final MatchResult matchResult;

    public RegexMatch(MatchResult matchResult) {
        this.matchResult = matchResult;
    }
}
