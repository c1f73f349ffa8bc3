package unnamed;

/** Renamed okhttp CipherSuite as ConnectionSpecBuilder reads it: a suite by its Java (JSSE) name. */
public class CipherSuite {
    public final String javaName;

    public CipherSuite(String javaName) {
        this.javaName = javaName;
    }
}
