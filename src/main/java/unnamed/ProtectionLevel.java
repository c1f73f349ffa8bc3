/*
 * Adds a named visibility level, with one shared PROTECTED instance passing its name and flag up.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class ProtectionLevel extends Visibility {

    public static final ProtectionLevel PROTECTED = new ProtectionLevel("protected", true);

    public ProtectionLevel(String name, boolean flag) {
        super(name, flag);
    }
}
