package unnamed;

/** An enum-with-code interface (kotlin-metadata flag option): a constant's fixed numeric code. */
public interface Option {
    int getCode();
}
