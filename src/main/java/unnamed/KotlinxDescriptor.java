package unnamed;

import java.util.List;
import kotlinx.serialization.descriptors.SerialDescriptor;

/** A kotlinx.serialization SerialDescriptor seen as a DataDescriptor: every member asks the library's descriptor. */
public class KotlinxDescriptor implements DataDescriptor {
    public final SerialDescriptor original;

    public KotlinxDescriptor(SerialDescriptor original) {
        this.original = original;
    }

    /** The library descriptor behind a DataDescriptor made by this class (a ClassCastException for any other). */
    public static SerialDescriptor unwrap(DataDescriptor descriptor) {
        return ((KotlinxDescriptor) descriptor).original;
    }

    @Override
    public String getSerialName() {
        return this.original.getSerialName();
    }

    @Override
    public DataKind getKind() {
        return new DataKind(this.original.getKind());
    }

    @Override
    public boolean isNullable() {
        return this.original.isNullable();
    }

    @Override
    public int getElementsCount() {
        return this.original.getElementsCount();
    }

    @Override
    public String getElementName(int index) {
        return this.original.getElementName(index);
    }

    @Override
    public int getElementIndex(String name) {
        return this.original.getElementIndex(name);
    }

    @Override
    public List getAnnotations() {
        return this.original.getAnnotations();
    }

    @Override
    public List getElementAnnotations(int index) {
        return this.original.getElementAnnotations(index);
    }

    @Override
    public DataDescriptor getElementDescriptor(int index) {
        return new KotlinxDescriptor(this.original.getElementDescriptor(index));
    }

    @Override
    public boolean isElementOptional(int index) {
        return this.original.isElementOptional(index);
    }

    @Override
    public void close() {
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KotlinxDescriptor && ((KotlinxDescriptor) other).original.equals(this.original);
    }

    @Override
    public int hashCode() {
        return this.original.hashCode();
    }

    @Override
    public String toString() {
        return this.original.toString();
    }
}
