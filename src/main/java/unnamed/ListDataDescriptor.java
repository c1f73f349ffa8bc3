package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptorsKt;

/** Renamed kotlinx.serialization list descriptor: the library's listSerialDescriptor of the element descriptor. */
public final class ListDataDescriptor extends KotlinxDescriptor {
    public ListDataDescriptor(DataDescriptor elementDescriptor) {
        super(SerialDescriptorsKt.listSerialDescriptor(KotlinxDescriptor.unwrap(elementDescriptor)));
    }
}
