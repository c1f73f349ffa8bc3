package unnamed;

/**
 * Boxes one enabled flag. DISABLED and ENABLED are shared instances, but the public constructor
 * can create more, so compare the enabled field, not references.
 */
public final class ToggleState {
    public static final ToggleState DISABLED = new ToggleState(false);
    public static final ToggleState ENABLED = new ToggleState(true);

    public final boolean enabled;

    public ToggleState(boolean enabled) {
        this.enabled = enabled;
    }
}
