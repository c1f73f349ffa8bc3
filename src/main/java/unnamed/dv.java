package unnamed;

import java.util.ArrayList;

/** A parsed JVM method descriptor: c = parameter descriptors in order, b = return descriptor. */
public final class dv {
    public final ArrayList c;
    public final String b;

    public dv(ArrayList parameters, String returnType) {
        this.c = parameters;
        this.b = returnType;
    }
}
