package unnamed;

/** A kotlin-metadata node that keeps its declaration flags in an int field. */
public class MetadataNode {
    public int flags;
}
