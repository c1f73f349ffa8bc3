package unnamed;

import kotlinx.coroutines.internal.SystemPropsKt;

/** Renamed kotlinx.coroutines system-property helpers. */
public final class SystemProps {
    private SystemProps() {
    }

    /** The long system property name, defaultValue when unset; outside minValue..maxValue it throws IllegalStateException. */
    public static long getLong(String name, long defaultValue, long minValue, long maxValue) {
        return SystemPropsKt.systemProp(name, defaultValue, minValue, maxValue);
    }
}
