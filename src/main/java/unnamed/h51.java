package unnamed;

/** Renamed kotlin-reflect TypeWithEnhancement: h0 = origin, n = enhancement. */
public interface h51 {
    v61 h0();

    bd0 n();
}
