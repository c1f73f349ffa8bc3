package unnamed;

/** Descriptor type returned by SequenceView.getDescriptor (type only). */
public interface SequenceSnapshot {
}
