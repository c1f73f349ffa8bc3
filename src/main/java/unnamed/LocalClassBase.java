package unnamed;

/** Renamed kotlin-metadata classifier base (KmClassifier): the kinds of class references. */
public abstract class LocalClassBase {
}
