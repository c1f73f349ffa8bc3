package unnamed;

/** A backend as a model listing names it: its type (with its id) and its label. */
public final class BackendInfo {
    public final Type type;
    private final String label;

    public BackendInfo(Type type, String label) {
        this.type = type;
        this.label = label;
    }

    public String label() {
        return label;
    }

    /** The kind of backend, by id. */
    public static final class Type {
        public final String id;

        public Type(String id) {
            this.id = id;
        }
    }
}
