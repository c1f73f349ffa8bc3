package unnamed;

/** Renamed kotlinx.coroutines.internal Symbol: a named marker compared by identity. */
public final class Symbol {
    public final String symbol;

    public Symbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + this.symbol + ">";
    }
}
