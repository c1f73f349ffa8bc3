package unnamed;

/** An entry of a tree; Leaf is an entry without children. */
public abstract class Entry {
}
