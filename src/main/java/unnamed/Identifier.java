package unnamed;

import kotlin.reflect.jvm.internal.impl.name.Name;

/** Renamed kotlin-reflect Name (a declaration or argument name), backed by the real Name; asText = asString. */
public final class Identifier {
    public final Name name;

    public Identifier(Name name) {
        this.name = name;
    }

    public String asText() {
        return this.name.asString();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof Identifier && this.name.equals(((Identifier) other).name));
    }

    @Override
    public int hashCode() {
        return this.name.hashCode();
    }

    @Override
    public String toString() {
        return this.name.toString();
    }
}
