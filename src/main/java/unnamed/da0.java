package unnamed;

/** Renamed constant-value base: a() builds the value the constant stands for. */
public abstract class da0 {
    public abstract Object a();
}
