package unnamed;

/** Base of BooleanValue: a node that wraps one value. */
public abstract class ValueNode {
    public abstract Object getValue();
}
