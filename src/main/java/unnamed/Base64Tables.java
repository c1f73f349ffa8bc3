package unnamed;

public abstract class Base64Tables {

    public static final byte[] STANDARD_ALPHABET;


    static {
        ByteStrings instance = ByteStrings.INSTANCE;
        // Standard alphabet, ending in '+' and '/', kept as raw UTF-8 bytes.
        STANDARD_ALPHABET = ByteStringFactory.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
        ByteStringFactory.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
