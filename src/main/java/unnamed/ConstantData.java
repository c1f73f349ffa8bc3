/*
 * Holds one constant value and gives it value-based equality, hashing and text.
 */
package unnamed;

/** kotlin-reflect's ConstantValue: a constant annotation argument; value is what it holds. */
public class ConstantData {
    public final Object value;

    public ConstantData(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object other) {
        // Needs the exact same runtime class, so a subclass never equals a plain ConstantData with
        // the same value. Two null values count as equal.
        return this == other || (other != null && other.getClass() == getClass()
                && java.util.Objects.equals(this.value, ((ConstantData) other).value));
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, matching equals for null.
        return this.value == null ? 0 : this.value.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(this.value);
    }
}
