/*
 * Serializes an unsigned-int wrapper as an inline value over a plain Int, using one shared
 * descriptor named kotlin.UInt. serialize writes the wrapper's raw int, and deserialize wraps the
 * decoded int again. The bits therefore round-trip unchanged: an int of -1 is read back with the
 * same bit pattern.
 */
package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.InlineClassDescriptorKt;
import kotlinx.serialization.internal.IntSerializer;

public final class UIntSerializer implements KSerializer {
    public static final UIntSerializer INSTANCE = new UIntSerializer();
    public static final SerialDescriptor descriptor = InlineClassDescriptorKt.InlinePrimitiveDescriptor("kotlin.UInt", IntSerializer.INSTANCE);

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        return new UnsignedInt(decoder.decodeInline(descriptor).decodeInt());
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The signed int holds the unsigned bits as they are, and no range conversion is done.
        int intValue = ((UnsignedInt) value).value;
        encoder.encodeInline(descriptor).encodeInt(intValue);
    }
}
