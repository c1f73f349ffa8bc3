package unnamed;

import kotlin.jvm.functions.Function0;

/** Renamed kotlin lambda { regex.find(input, 0) }: the first match of Regex.findAll (kind is the copy's switch). */
public final class l5 implements Function0<Object> {
    private final fv0 pattern;
    private final int kind;
    private final CharSequence input;

    public l5(fv0 pattern, int kind, CharSequence input) {
        this.pattern = pattern;
        this.kind = kind;
        this.input = input;
    }

    @Override
    public Object invoke() {
        return pattern.regex.find(input, 0);
    }
}
