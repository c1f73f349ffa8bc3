/*
 * Holds the 64-character standard Base64 alphabet as UTF-8 bytes in index order. A 6-bit value
 * therefore selects its output character directly.
 */
package unnamed;

import okio.ByteString;

public abstract class Base64Tables {

    public static final byte[] STANDARD_ALPHABET;


    static {
        STANDARD_ALPHABET = ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").toByteArray();
        ByteString.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
