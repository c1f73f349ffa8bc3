package unnamed;

/** Item type taken by Callback.accept (type only). */
public interface Item {
}
