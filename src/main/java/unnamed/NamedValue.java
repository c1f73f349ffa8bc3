/*
 * NamedBase subclass that adds nothing; the constructor only passes name up.
 */
package unnamed;

public final class NamedValue extends NamedBase {
    public NamedValue(String name) {
        super(name);
    }
}
