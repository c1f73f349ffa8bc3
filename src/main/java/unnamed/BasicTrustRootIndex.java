/*
 * Indexes CA certificates by subject name so that certificates can be found by their issuer's
 * subject.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

/** okhttp's BasicTrustRootIndex: trusted CA certificates grouped by subject. */
public final class BasicTrustRootIndex {
    /**
     * LinkedHashMap and LinkedHashSet keep first-seen order; one subject may map to several
     * certificates.
     */
    public final Map<X500Principal, Set<X509Certificate>> subjectToCaCerts = new LinkedHashMap<>();

    public BasicTrustRootIndex(X509Certificate... caCerts) {
        for (X509Certificate caCert : caCerts) {
            // The first certificate with a subject creates that subject's set; an equal
            // certificate passed twice is stored once.
            subjectToCaCerts.computeIfAbsent(caCert.getSubjectX500Principal(), k -> new LinkedHashSet<>()).add(caCert);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Map and Set equality ignore order, so two indexes built from the same certificates in
        // any order are equal.
        return other == this
            || (other instanceof BasicTrustRootIndex && ((BasicTrustRootIndex) other).subjectToCaCerts.equals(subjectToCaCerts));
    }

    @Override
    public int hashCode() {
        return subjectToCaCerts.hashCode();
    }
}
