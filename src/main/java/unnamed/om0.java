package unnamed;

/** Renamed kotlin-reflect TypeCheckerState.SupertypesPolicy: R = transformType. */
public abstract class om0 {
    public abstract iw0 R(u31 state, fd0 type);
}
