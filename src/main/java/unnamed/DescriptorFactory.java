/*
 * On each invoke, builds a new descriptor from the stored source: kind 0 gives a SourceDescriptor,
 * and any other kind gives Defaults.createScope over the source and its scope.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class DescriptorFactory implements Function0 {
    public final DescriptorSource source;
    public final int kind;

    public DescriptorFactory(DescriptorSource source, int variant) {
        // The constructor argument named variant is what invoke switches on.
        this.kind = variant;

        this.source = source;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        DescriptorSource source = this.source;
        switch (kind) {
            case 0:
                return new SourceDescriptor(source);
            default:
                return Defaults.createScope(source, source.getScope());
        }
    }
}
