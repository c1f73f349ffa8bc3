package unnamed;

import java.util.List;

/**
 * Renamed kotlin.collections.AbstractList: the read-only list type that an enum's entries list
 * (nq, kotlin's EnumEntriesList) is built on.
 */
public interface Action<E> extends List<E> {
}
