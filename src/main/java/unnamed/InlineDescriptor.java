package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

/** Renamed kotlinx.serialization inline-class descriptor (e.g. kotlin.UInt over an int). */
public final class InlineDescriptor extends KotlinxDescriptor {
    public InlineDescriptor(SerialDescriptor original) {
        super(original);
    }
}
