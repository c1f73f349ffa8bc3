package unnamed;

/** Renamed kotlin stdlib char helper: r = checkRadix (a radix outside 2..36 is an IllegalArgumentException). */
public final class zj {
    private zj() {
    }

    public static int r(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }
}
