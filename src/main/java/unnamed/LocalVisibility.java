package unnamed;

public final class LocalVisibility extends Level2 {
    /**
     * Shared single instance for local visibility, built with the flag false.
     */
    public static final LocalVisibility LOCAL = new LocalVisibility("local", false);

    public LocalVisibility(String name, boolean flag) {
        super(name, flag);
    }
}
