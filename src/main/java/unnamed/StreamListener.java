package unnamed;

/** Renamed kotlin TypeSystemContext as the supertype policies use it: the bounds of a possibly flexible type. */
public interface StreamListener {
    /** The lower bound of a flexible type, or the type itself. */
    Node resolveNode(Descriptor type);

    /** The upper bound of a flexible type, or the type itself. */
    Node lookupNode(Descriptor type);
}
