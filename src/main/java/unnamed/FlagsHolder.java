package unnamed;

/** A kotlin-metadata node holding its int flags (the field that FlagsAccessor reads and writes). */
public class FlagsHolder {
    public int flags;
}
