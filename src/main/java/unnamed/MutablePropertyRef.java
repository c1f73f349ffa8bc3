package unnamed;

/** Renamed kotlin stdlib MutablePropertyReference1Impl whose setter is named setValue (ik0 under another name). */
public abstract class MutablePropertyRef extends ik0 {
    public MutablePropertyRef(Class owner, String name, String signature, int flags) {
        super(owner, name, signature, flags);
    }

    public abstract void setValue(Object receiver, Object value);

    @Override
    public void s(Object receiver, Object value) {
        setValue(receiver, value);
    }
}
