package unnamed;

/** Renamed kotlin-reflect KParameter as the descriptor helpers see it: o = its type is marked nullable, D = its type. */
public interface ou0 {
    boolean o();

    g90 D();
}
