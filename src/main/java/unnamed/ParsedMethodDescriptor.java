package unnamed;

import java.util.ArrayList;

/** A parsed JVM method descriptor: its parameter descriptors in order and its return descriptor. */
public final class ParsedMethodDescriptor {
    public final ArrayList parameters;
    public final String returnType;

    public ParsedMethodDescriptor(ArrayList parameters, String returnType) {
        this.parameters = parameters;
        this.returnType = returnType;
    }
}
