package unnamed;

import java.util.Comparator;

/** okhttp's cipher suites as TlsConnectionSpec uses them: the 16 approved suites in preference order, lookup by name, name order. */
public final class TlsCipher extends CipherSuite {
    public static final TlsCipher PREFERENCE_1 = new TlsCipher(okhttp3.CipherSuite.TLS_AES_128_GCM_SHA256);
    public static final TlsCipher PREFERENCE_2 = new TlsCipher(okhttp3.CipherSuite.TLS_AES_256_GCM_SHA384);
    public static final TlsCipher PREFERENCE_3 = new TlsCipher(okhttp3.CipherSuite.TLS_CHACHA20_POLY1305_SHA256);
    public static final TlsCipher PREFERENCE_4 = new TlsCipher(okhttp3.CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256);
    public static final TlsCipher PREFERENCE_5 = new TlsCipher(okhttp3.CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256);
    public static final TlsCipher PREFERENCE_6 = new TlsCipher(okhttp3.CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384);
    public static final TlsCipher PREFERENCE_7 = new TlsCipher(okhttp3.CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384);
    public static final TlsCipher PREFERENCE_8 = new TlsCipher(okhttp3.CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256);
    public static final TlsCipher PREFERENCE_9 = new TlsCipher(okhttp3.CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256);
    public static final TlsCipher PREFERENCE_10 = new TlsCipher(okhttp3.CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA);
    public static final TlsCipher PREFERENCE_11 = new TlsCipher(okhttp3.CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA);
    public static final TlsCipher PREFERENCE_12 = new TlsCipher(okhttp3.CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256);
    public static final TlsCipher PREFERENCE_13 = new TlsCipher(okhttp3.CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384);
    public static final TlsCipher PREFERENCE_14 = new TlsCipher(okhttp3.CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA);
    public static final TlsCipher PREFERENCE_15 = new TlsCipher(okhttp3.CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA);
    public static final TlsCipher PREFERENCE_16 = new TlsCipher(okhttp3.CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA);

    /** okhttp's ORDER_BY_NAME: compares names from the fifth character, so "SSL_x" and "TLS_x" are equal. */
    public static final Comparator<String> NAME_ORDER = okhttp3.CipherSuite.Companion.getORDER_BY_NAME$okhttp();

    public static final Registry REGISTRY = new Registry();

    private TlsCipher(okhttp3.CipherSuite suite) {
        super(suite.javaName());
    }

    /** Looks suites up by Java name through okhttp's cache. */
    public static final class Registry {
        public okhttp3.CipherSuite forName(String javaName) {
            return okhttp3.CipherSuite.forJavaName(javaName);
        }
    }
}
