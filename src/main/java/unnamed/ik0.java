package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/**
 * Renamed kotlin.jvm.internal.MutablePropertyReference1Impl (a mutable property reference with one
 * receiver), handing on to the real class; its set goes by the name s here.
 */
public abstract class ik0 extends MutablePropertyReference1Impl {
    public ik0(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    /** Writes value into the property of receiver. */
    public abstract void s(Object receiver, Object value);

    @Override
    public void set(Object receiver, Object value) {
        s(receiver, value);
    }
}
