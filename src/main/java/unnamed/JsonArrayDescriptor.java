/*
 * Serial descriptor for a JSON array, described as a list whose elements use the JsonElement
 * serializer's descriptor. The single shared INSTANCE wraps an ArrayListClassDesc. Element index
 * lookup and element descriptors are delegated to it, while the name, kind, count, annotations and
 * nullability are fixed answers given here.
 */
package unnamed;

import java.util.List;
import java.util.Objects;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind.LIST;
import kotlinx.serialization.internal.ArrayListClassDesc;
import kotlinx.serialization.json.JsonElementSerializer;
import kotlin.collections.EmptyList;

public final class JsonArrayDescriptor implements SerialDescriptor {
    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();
    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonArray";
    public final ArrayListClassDesc delegate;

    public JsonArrayDescriptor() {
        // requireNonNull makes construction fail at once if the element descriptor is null.
        this.delegate = new ArrayListClassDesc(Objects.requireNonNull(JsonElementSerializer.INSTANCE.getDescriptor()));
    }

    @Override
    public final int getElementIndex(String name) {
        // getClass() throws NullPointerException for a null name before anything is delegated.
        name.getClass();
        return this.delegate.getElementIndex(name);
    }

    @Override
    public final String getSerialName() {
        return SERIAL_NAME;
    }

    @Override
    public final int getElementsCount() {
        this.delegate.getClass();
        // A list has one element slot, and that slot describes every item in the array.
        return 1;
    }

    @Override
    public final String getElementName(int index) {
        this.delegate.getClass();
        // Elements are named by their index, so index 3 is named "3".
        return String.valueOf(index);
    }

    public final void close() {
        this.delegate.getClass();
    }

    @Override
    public final List getElementAnnotations(int index) {
        this.delegate.getElementAnnotations(index);
        // The delegate's result is discarded, so the array reports no element annotations.
        return EmptyList.INSTANCE;
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.delegate.getElementDescriptor(index);
    }

    @Override
    public final List getAnnotations() {
        this.delegate.getClass();
        return EmptyList.INSTANCE;
    }

    @Override
    public final boolean isNullable() {
        this.delegate.getClass();
        return false;
    }

    @Override
    public final boolean isElementOptional(int index) {
        // The delegate is consulted, but its answer is ignored and no element is reported as
        // optional.
        this.delegate.isElementOptional(index);
        return false;
    }

    @Override
    public final SerialKind getKind() {
        this.delegate.getClass();
        return LIST.INSTANCE;
    }
}
