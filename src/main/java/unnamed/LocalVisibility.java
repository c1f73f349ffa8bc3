/*
 * Visibility value for local declarations, exposed as the single LOCAL instance named "local" with
 * its flag set to false.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class LocalVisibility extends Visibility {
    public static final LocalVisibility LOCAL = new LocalVisibility("local", false);

    public LocalVisibility(String name, boolean flag) {
        super(name, flag);
    }
}
