package unnamed;

import kotlin.jvm.internal.MutablePropertyReference1Impl;

/** Renamed kotlin stdlib MutablePropertyReference1Impl whose setter is named setValue. */
public abstract class MutablePropertyRef extends MutablePropertyReference1Impl {
    public MutablePropertyRef(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    public abstract void setValue(Object receiver, Object value);

    @Override
    public void set(Object receiver, Object value) {
        setValue(receiver, value);
    }
}
