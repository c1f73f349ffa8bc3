package unnamed;

/** Renamed kotlin-reflect SimpleType. */
public abstract class ez0 extends v61 {
}
