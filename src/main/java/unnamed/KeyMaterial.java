package unnamed;

/** The key a KeyedProvider provides. */
public interface KeyMaterial {
}
