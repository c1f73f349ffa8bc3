/*
 * A Visibility subclass, reached through its single shared INSTANCE named "inherited".
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility;

public final class InheritedOption extends Visibility {
    public static final InheritedOption INSTANCE = new InheritedOption("inherited", false);

    public InheritedOption(String name, boolean flag) {
        super(name, flag);
    }
}
