package unnamed;

/** kotlin-metadata's KmType: a type in metadata (type only). */
public interface TypeModel {
}
