package unnamed;

/**
 * kotlinx.serialization's PrimitiveArrayBuilder: a growable primitive array; getPosition is
 * how many values it holds and build the array of them.
 */
public abstract class PrimitiveArrayBuilder {
    public abstract int getPosition();

    public abstract void ensureCapacity(int minCapacity);

    public abstract Object build();
}
