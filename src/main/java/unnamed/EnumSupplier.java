package unnamed;

/** Marker of a provider of keyed values. */
public interface EnumSupplier {
}
