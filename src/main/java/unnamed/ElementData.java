package unnamed;

/** Element type returned by SequenceView.elementAt (type only). */
public interface ElementData {
}
