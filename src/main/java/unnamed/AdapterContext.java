package unnamed;

/** kotlin-reflect's annotation-loading context handed to an AdapterFactory (type only). */
public interface AdapterContext {
}
