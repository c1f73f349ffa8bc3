/*
 * Deferred computation over a DescriptorSource, where the mode chosen at construction decides what
 * invoke produces.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class LazyValue implements Function0 {
    public final int mode;
    public final DescriptorSource source;

    public LazyValue(DescriptorSource source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        DescriptorSource target = this.source;
        // Mode 0 resolves with the flag true. Mode 1 resolves with false only when ScopeChecks
        // accepts the source, and otherwise falls back to its default value. Any other mode
        // creates a default from the source's container.
        switch (mode) {
            case 0:
                return ClassDescriptors.resolve(target, true);
            case 1:
                return ScopeChecks.isApplicable(target) ? ClassDescriptors.resolve(target, false) : target.defaultValue();
            default:
                return Defaults.create(target.getContainer(), target);
        }
    }
}
