package unnamed;

/** okhttp's TLS versions 1.3 to 1.0 as TlsConnectionSpec passes them to ConnectionSpecBuilder. */
public final class ProtocolVersion extends TlsVersion {
    public static final ProtocolVersion TLS_1_3 = new ProtocolVersion(okhttp3.TlsVersion.TLS_1_3);
    public static final ProtocolVersion TLS_1_2 = new ProtocolVersion(okhttp3.TlsVersion.TLS_1_2);
    public static final ProtocolVersion TLS_1_1 = new ProtocolVersion(okhttp3.TlsVersion.TLS_1_1);
    public static final ProtocolVersion TLS_1_0 = new ProtocolVersion(okhttp3.TlsVersion.TLS_1_0);

    private ProtocolVersion(okhttp3.TlsVersion version) {
        super(version.javaName());
    }
}
