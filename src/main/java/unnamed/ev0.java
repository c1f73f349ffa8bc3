package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/** Renamed kotlin reference MatchResult::next, the step of Regex.findAll's sequence. */
public final class ev0 implements Function1<Object, Object> {
    public static final ev0 m = new ev0();

    private ev0() {
    }

    @Override
    public Object invoke(Object match) {
        return ((MatchResult) match).next();
    }
}
