package unnamed;

/** Renamed kotlin.reflect KProperty as a delegated-property reference: a = the property's name. */
public interface e90 {
    String a();
}
