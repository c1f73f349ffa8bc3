package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;
import kotlin.enums.EnumEntries;

/** Renamed kotlin.enums.EnumEntries: an enum's constants as an immutable list; of(values()) builds one. */
public interface mq<E extends Enum<E>> extends EnumEntries<E> {

    /** The entries over the given values() array, in declaration order. */
    static <E extends Enum<E>> mq<E> of(E[] entries) {
        return new Entries<>(entries);
    }

    /** The list over the array: get by index, and contains/indexOf by ordinal. */
    final class Entries<E extends Enum<E>> extends AbstractList<E> implements mq<E>, RandomAccess, java.io.Serializable {
        private final E[] entries;

        Entries(E[] entries) {
            this.entries = entries;
        }

        @Override
        public E get(int index) {
            return entries[index];
        }

        @Override
        public int size() {
            return entries.length;
        }

        @Override
        public boolean contains(Object element) {
            if (!(element instanceof Enum)) {
                return false;
            }
            Enum e = (Enum) element;
            return e.ordinal() < entries.length && entries[e.ordinal()] == e;
        }

        @Override
        public int indexOf(Object element) {
            return contains(element) ? ((Enum) element).ordinal() : -1;
        }

        @Override
        public int lastIndexOf(Object element) {
            return indexOf(element);
        }
    }
}
