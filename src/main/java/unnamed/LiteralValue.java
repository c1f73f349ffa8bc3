package unnamed;

/** A literal value's base: getValue() builds the value the literal stands for. */
public abstract class LiteralValue {
    public abstract Object getValue();
}
