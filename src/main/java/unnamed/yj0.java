package unnamed;

/** Renamed kotlinx.coroutines internal Symbol: a named marker object compared by identity (kind is the copy's switch). */
public final class yj0 {
    public final String symbol;
    public final int kind;

    public yj0(String symbol, int kind) {
        this.symbol = symbol;
        this.kind = kind;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
