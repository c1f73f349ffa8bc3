package unnamed;

import kotlinx.serialization.descriptors.SerialKind;

/** Renamed kotlinx.serialization SerialKind: wraps the library's kind (LIST, CLASS, INT, ...). */
public final class DataKind {
    public final SerialKind kind;

    public DataKind(SerialKind kind) {
        this.kind = kind;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DataKind && ((DataKind) other).kind.equals(this.kind);
    }

    @Override
    public int hashCode() {
        return this.kind.hashCode();
    }

    @Override
    public String toString() {
        return this.kind.toString();
    }
}
