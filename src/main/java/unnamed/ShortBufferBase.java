package unnamed;

/**
 * Renamed kotlinx.serialization PrimitiveArrayBuilder: a growable primitive array. The builders name
 * its position getPosition, getSize or count, and its result build or toArray; each overrides one
 * name of each pair and the other names hand on to it.
 */
public abstract class ShortBufferBase {
    public abstract void ensureCapacity(int minCapacity);

    public int getPosition() {
        return getSize();
    }

    public int getSize() {
        return count();
    }

    public int count() {
        return getPosition();
    }

    public Object build() {
        return toArray();
    }

    public Object toArray() {
        return build();
    }
}
