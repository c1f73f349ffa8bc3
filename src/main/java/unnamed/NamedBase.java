package unnamed;

/** Base of NamedValue: something known by a name. */
public abstract class NamedBase {
    public final String name;

    protected NamedBase(String name) {
        this.name = name;
    }
}
