package unnamed;

/** The library base class of BaseFlags; no members are used from it. */
public abstract class FlagsBase {
}
