package unnamed;

/** Play core's parcel helper. */
public final class ParcelUtils {
    /** Written before a Parcelable to say one follows (0 would mean null). */
    public static final int marker = 1;

    private ParcelUtils() {
    }
}
