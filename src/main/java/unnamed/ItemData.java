package unnamed;

/** Item type taken by SequenceView.addItem (type only). */
public interface ItemData {
}
