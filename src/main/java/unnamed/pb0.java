package unnamed;

import java.util.List;

/** Renamed kotlin-metadata-jvm KotlinClassMetadata.MultiFileClassFacade (metadata kind 4): i = partClassNames. */
public final class pb0 extends rk0 {
    public List i;
}
