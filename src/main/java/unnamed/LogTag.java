package unnamed;

/** The log tag of the provider's checks (ProviderChecks.TAG / logTag). */
public final class LogTag {
    public final String tag;

    public LogTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        return tag;
    }
}
