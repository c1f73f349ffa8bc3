package unnamed;

/** Renamed kotlinx.serialization SerialDescriptor as registered by ElementRegistry (type only). */
public interface ElementDescriptor {
}
