package unnamed;

/** Renamed kotlin-reflect Name: one simple (undotted) identifier. */
public final class SimpleName {
    private final String name;

    private SimpleName(String name) {
        this.name = name;
    }

    /** Name.identifier. */
    public static SimpleName of(String name) {
        return new SimpleName(name);
    }

    public String asString() {
        return this.name;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof SimpleName && this.name.equals(((SimpleName) other).name));
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name;
    }
}
