package unnamed;

/** Renamed okhttp TlsVersion as ConnectionSpecBuilder reads it: a protocol by its Java (JSSE) name. */
public class TlsVersion {
    public final String javaName;

    public TlsVersion(String javaName) {
        this.javaName = javaName;
    }
}
