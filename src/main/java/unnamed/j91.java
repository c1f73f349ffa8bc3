package unnamed;

/** Renamed dagger.internal Provider (a javax.inject Provider). */
public interface j91 extends i91 {
}
