package unnamed;

/** Renamed kotlin-reflect ClassDescriptor view: a class declaration and its value-class representation. */
public interface ClassTypeDescriptor extends TypeDescriptor {
    /** The value-class representation (an InlineClassForm or ValueClassForm), or null for other classes. */
    Object getClassForm();
}
