package unnamed;

/** A kotlin-metadata node (KmClass, KmFunction...) whose flags a flag delegate reads and writes (type only). */
public interface FlagOwner {
}
