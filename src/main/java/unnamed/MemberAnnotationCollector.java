package unnamed;

import java.util.HashMap;

/**
 * kotlin-reflect's member visitor of loadMemberAnnotations: the annotations found so far per
 * member signature, and the loader that reads each annotation.
 */
public final class MemberAnnotationCollector {
    public final AnnotationLoader loader;
    public final HashMap<Object, Object> memberAnnotations;

    public MemberAnnotationCollector(AnnotationLoader loader, HashMap<Object, Object> memberAnnotations) {
        this.loader = loader;
        this.memberAnnotations = memberAnnotations;
    }
}
