package unnamed;

/** Marker super-interface of CompositeSource (renamed two-argument callable type); no members are called on it. */
public interface TwoArgFunction {
}
