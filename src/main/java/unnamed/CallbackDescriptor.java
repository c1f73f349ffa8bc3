package unnamed;

/** Names a Play Integrity callback method, for the logs. */
public final class CallbackDescriptor {
    public final String name;

    public CallbackDescriptor(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
