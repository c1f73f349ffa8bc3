package unnamed;

import java.util.List;

/** kotlin-reflect's TypedArrayValue: an array argument, its element constants and its array type. */
public final class TypedArrayConstant extends ConstantData {
    public final Object type;

    public TypedArrayConstant(List values, Object type) {
        super(values);
        this.type = type;
    }
}
