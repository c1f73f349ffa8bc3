package unnamed;

/** Renamed kotlin.jvm.internal.Lambda: base of compiled lambdas, with their arity. */
public abstract class id0 extends kotlin.jvm.internal.Lambda {
    public id0(int arity) {
        super(arity);
    }
}
