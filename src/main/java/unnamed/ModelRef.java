package unnamed;

/** A model as a backend listing names it. */
public final class ModelRef {
    public final String name;

    public ModelRef(String name) {
        this.name = name;
    }
}
