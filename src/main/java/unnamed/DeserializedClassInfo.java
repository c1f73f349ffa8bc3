package unnamed;

/**
 * Renamed kotlin-reflect DeserializedClassDescriptor, as far as its enum-entry part reads it: the
 * class's proto and the deserialization context (names, storage) it is read in.
 */
public final class DeserializedClassInfo {
    public final ClassProtoData classProto;
    public final Context context;

    public DeserializedClassInfo(ClassProtoData classProto, Context context) {
        this.classProto = classProto;
        this.context = context;
    }

    /** Renamed kotlin-reflect DeserializationContext: the names of the metadata and the shared components. */
    public static final class Context {
        public final NameTable nameResolver;
        public final Components components;

        public Context(NameTable nameResolver, Components components) {
            this.nameResolver = nameResolver;
            this.components = components;
        }
    }

    /** Renamed kotlin-reflect DeserializationComponents: here, the storage manager. */
    public static final class Components {
        public final StorageHandle storageManager;

        public Components(StorageHandle storageManager) {
            this.storageManager = storageManager;
        }
    }
}
