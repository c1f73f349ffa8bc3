package unnamed;

/** Renamed kotlin.jvm.internal.Ref.BooleanRef: a boolean that a lambda sets for its caller. */
public final class MetricFlags {
    public boolean value;
}
