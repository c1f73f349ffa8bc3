package unnamed;

/** kotlin-reflect's ErrorValue.ErrorValueWithMessage: an argument that could not be read, with why. */
public final class ErrorConstant extends ConstantData {
    public ErrorConstant(String message) {
        super(message);
    }
}
