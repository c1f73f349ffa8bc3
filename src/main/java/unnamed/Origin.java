package unnamed;

/** An origin that a ModuleDownloader chain is checked against with containsOrigin (type only). */
public interface Origin {
}
