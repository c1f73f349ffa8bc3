package unnamed;

import kotlin.Unit;

/** Renamed kotlin.Unit holder: l61.a is Unit.INSTANCE, the value of a function that returns nothing. */
public final class l61 {
    public static final Unit a = Unit.INSTANCE;

    private l61() {
    }
}
