package unnamed;

import kotlin.jvm.internal.PropertyReference1Impl;

/** Renamed kotlin stdlib PropertyReference1Impl: a read-only property reference with one receiver. */
public abstract class cp0 extends PropertyReference1Impl {
    public cp0(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
