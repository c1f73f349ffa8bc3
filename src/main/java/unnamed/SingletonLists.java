package unnamed;

import java.util.Collections;
import java.util.List;

/** Renamed kotlin listOf(element): an immutable list of one element. */
public final class SingletonLists {
    private SingletonLists() {
    }

    public static <T> List<T> of(T element) {
        return Collections.singletonList(element);
    }
}
