package unnamed;

import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.TypeIntrinsics;
import okhttp3.MediaType;

/** Renamed helpers: TypeIntrinsics.asMutableSet, okhttp toMediaType, and the coroutine intrinsic intercepted. */
public final class l41 {
    private l41() {
    }

    /** The object as a mutable Set (ClassCastException when it is not one). */
    public static Set m(Object set) {
        return TypeIntrinsics.asMutableSet(set);
    }

    /** The media type of a string such as "application/json"; IllegalArgumentException when malformed. */
    public static MediaType F(String mediaType) {
        return MediaType.get(mediaType);
    }

    /** The continuation wrapped by its context's dispatcher. */
    public static Continuation X(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
