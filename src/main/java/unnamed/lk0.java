package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

/** Renamed kotlin-reflect Name (one segment of a qualified name), backed by the real Name; e = Name.identifier. */
public final class lk0 implements Comparable<lk0> {
    public final Name name;

    public lk0(Name name) {
        this.name = name;
    }

    public static lk0 e(String identifier) {
        return new lk0(Name.identifier(identifier));
    }

    public String asString() {
        return name.asString();
    }

    @Override
    public int compareTo(lk0 other) {
        return name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof lk0 && name.equals(((lk0) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
