package unnamed;

import java.util.List;

/** okhttp's CertificateChainCleaner: turns a server's raw chain into a chain that ends at a trusted root. */
public abstract class CertificateChainCleaner {
    /** Returns the cleaned chain for hostName, starting with the server's certificate; fails when no trusted root signs it. */
    public abstract List clean(String hostName, List chain);
}
