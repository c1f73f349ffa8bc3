package unnamed;

/** Renamed kotlin-reflect FqName.topLevel: the top-level qualified name made of one simple name. */
public final class NameUtils {
    /** The unchecked dotted form (FqNameUnsafe). */
    public final Path qualified;

    private NameUtils(Path qualified) {
        this.qualified = qualified;
    }

    public static NameUtils wrap(SimpleName name) {
        return new NameUtils(new Path(name.asString()));
    }

    /** Dotted name text; render() is asString. */
    public static final class Path {
        private final String text;

        Path(String text) {
            this.text = text;
        }

        public String render() {
            return this.text;
        }
    }
}
