package unnamed;

/** Renamed kotlin-reflect ModuleDescriptor, the module that not-found classes are placed in (type only). */
public interface ModuleScope {
}
