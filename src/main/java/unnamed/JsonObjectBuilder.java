/*
 * Mutable JSON-object-like Prompt that keeps its entries in a LinkedHashMap. Insertion order is
 * therefore kept, and putting a repeated key replaces its value in place. Equality and hashing
 * depend only on the content, and a null value is stored as EmptyStrategy.INSTANCE.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class JsonObjectBuilder extends Prompt {
    public final LinkedHashMap content = new LinkedHashMap();

    @Override
    public final boolean equals(Object other) {
        return other == this || ((other instanceof JsonObjectBuilder) && ((JsonObjectBuilder) other).content.equals(this.content));
    }

    @Override
    public final int hashCode() {
        return this.content.hashCode();
    }

    public final void putElement(String key, Prompt element) {
        Prompt value = element == null ? EmptyStrategy.INSTANCE : element;
        this.content.put(key, value);
    }

    public final void putString(String key, String value) {
        Prompt element = value == null ? EmptyStrategy.INSTANCE : new TextValue(value);
        putElement(key, element);
    }
}
