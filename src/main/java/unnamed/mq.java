package unnamed;

import kotlin.enums.EnumEntries;

/** Renamed kotlin.enums.EnumEntries: an enum's constants as an immutable list; of(values()) builds one. */
public interface mq<E extends Enum<E>> extends EnumEntries<E> {

    /** The entries over the given values() array, in declaration order. */
    static <E extends Enum<E>> mq<E> of(E[] entries) {
        return new nq<>(entries);
    }
}
