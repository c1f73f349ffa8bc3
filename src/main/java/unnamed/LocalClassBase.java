package unnamed;

/** kotlin-metadata's classifier base (KmClassifier): the kinds of class references. */
public abstract class LocalClassBase {
}
