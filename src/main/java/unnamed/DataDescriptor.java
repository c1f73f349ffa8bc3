package unnamed;

import java.util.List;

/** Renamed kotlinx.serialization SerialDescriptor: the shape of a serialized type (name, kind, elements). */
public interface DataDescriptor {
    String getSerialName();

    DataKind getKind();

    boolean isNullable();

    int getElementsCount();

    String getElementName(int index);

    int getElementIndex(String name);

    List getAnnotations();

    List getElementAnnotations(int index);

    DataDescriptor getElementDescriptor(int index);

    boolean isElementOptional(int index);

    /** Lets the descriptor go; descriptors hold no resources, so nothing is released. */
    void close();
}
