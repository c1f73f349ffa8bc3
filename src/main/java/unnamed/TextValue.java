/*
 * Wraps one string as a Prompt whose equality and hash follow only that string's content, while
 * toString renders it through kotlinx.serialization's JsonPrimitive.
 */
package unnamed;

import kotlinx.serialization.json.JsonElementKt;

/** kotlinx.serialization's JsonLiteral for a string: prints as a quoted, escaped JSON string. */
public final class TextValue extends Prompt {
    public final String content;

    public TextValue(String content) {
        this.content = content;
    }

    /**
     * Two values are equal exactly when their content strings are equal, which keeps equals in
     * line with hashCode below.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof TextValue && ((TextValue) other).content.equals(this.content);
    }

    @Override
    public int hashCode() {
        return this.content.hashCode();
    }

    @Override
    public String toString() {
        return JsonElementKt.JsonPrimitive(this.content).toString();
    }
}
