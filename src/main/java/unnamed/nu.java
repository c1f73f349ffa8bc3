package unnamed;

/** Renamed kotlin Function0: J() = invoke(). */
public interface nu {
    Object J();
}
