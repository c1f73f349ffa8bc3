package unnamed;

import java.util.List;
import kotlin.Metadata;

/** kotlin-metadata-jvm KotlinClassMetadata: the kinds of class-file metadata, by the metadata's kind number. */
public class KotlinClassMetadata {
    public KotlinClassMetadata() {
    }

    /** A class (metadata kind 1). */
    public static final class Class extends KotlinClassMetadata {
        public final Metadata metadata;

        public Class(Metadata metadata) {
            this.metadata = metadata;
        }
    }

    /** A file facade (metadata kind 2). */
    public static final class FileFacade extends KotlinClassMetadata {
        public final Metadata metadata;

        public FileFacade(Metadata metadata) {
            this.metadata = metadata;
        }
    }

    /** A synthetic class (metadata kind 3). */
    public static final class SyntheticClass extends KotlinClassMetadata {
        public final Metadata metadata;

        public SyntheticClass(Metadata metadata) {
            this.metadata = metadata;
        }
    }

    /** A multi-file class facade (metadata kind 4), with the names of its part classes. */
    public static final class MultiFileClassFacade extends KotlinClassMetadata {
        public List partClassNames;
    }

    /** A multi-file class part (metadata kind 5). */
    public static final class MultiFileClassPart extends KotlinClassMetadata {
        public final Metadata metadata;

        public MultiFileClassPart(Metadata metadata) {
            this.metadata = metadata;
        }
    }

    /** A kind this reader does not know. */
    public static final class Unknown extends KotlinClassMetadata {
    }
}
