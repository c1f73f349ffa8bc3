package unnamed;

/** A tree entry without children. */
public final class Leaf extends Entry {
}
