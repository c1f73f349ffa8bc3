package unnamed;

/** Renamed kotlin-reflect ModuleDescriptor, the module annotation constants are created in (type only). */
public interface ModuleHandle {
}
