package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Endeavors to build a chain from the server certificate to a root certificate.
 */
public final class BasicCertificateChainCleaner extends CertificateChainCleaner {
  public final BasicTrustRootIndex trustRootIndex;

  public BasicCertificateChainCleaner(BasicTrustRootIndex trustRootIndex) {
    super();
    this.trustRootIndex = trustRootIndex;
  }

  /**
   * The first certificate of chain is taken as the server's; an empty chain makes removeFirst
   * throw NoSuchElementException. The result runs from it towards a trusted root.
   */
  @Override public final List clean(String hostName, List chain) {
    // Signers are taken out of this copy once used, so no certificate enters the result twice and
    // cycles cannot loop.
    ArrayDeque<Certificate> queue = new ArrayDeque<Certificate>(chain);
    List<Certificate> result = new ArrayList<Certificate>();
    result.add(queue.removeFirst());
    boolean foundTrustedCertificate = false;

    followIssuerChain:
    // Build a chain by following signatures, following at most 9 signers.
    for (int c = 0; c < 9; c++) {
      X509Certificate toVerify = ((X509Certificate) result.get(result.size() - 1));

      // If that certificate was signed by a trusted CA, we've found our trusted chain.
      X509Certificate trustedCert = null;
      Set caCerts = (Set) trustRootIndex.subjectToCaCerts.get(toVerify.getIssuerX500Principal());
      if (caCerts != null) {
        for (Object caCert : caCerts) {
          try {
            // verify throws when the key does not match, so the next CA with the same subject is
            // tried; the first that verifies wins.
            toVerify.verify(((X509Certificate) caCert).getPublicKey());
            trustedCert = (X509Certificate) caCert;
          } catch (Exception e) {
            continue;
          }
          break;
        }
      }
      if (trustedCert != null) {
        // If the trusted certificate is not the same as the result's last element, we add the
        // trust store's version to the result.
        if (result.size() > 1 || !toVerify.equals(trustedCert)) {
          result.add(trustedCert);
        }
        if (verifySignature(trustedCert, trustedCert)) {
          // The trusted certificate is self-signed, so the chain ends here.
          return result;
        }
        // A trusted but not self-signed certificate: keep climbing towards a root, yet the chain
        // already counts as trusted if no further signer turns up.
        foundTrustedCertificate = true;
        continue;
      }

      /*
       * Search for the certificate in the chain that signed this certificate.
       */
      for (Iterator<Certificate> i = queue.iterator(); i.hasNext(); ) {
        X509Certificate signingCert = ((X509Certificate) i.next());
        if (verifySignature(signingCert, toVerify)) {
          i.remove();
          result.add(signingCert);
          continue followIssuerChain;
        }
      }

      // We've reached the end of the chain we were given. If a trusted certificate was found
      // earlier, the chain built so far is the result.
      if (foundTrustedCertificate) {
        return result;
      }

      // The chain ends in a CA that we don't trust. Fail.
      throw sneakyThrow(new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify));
    }
    // Reached only after 9 rounds without a return or a throw.
    throw sneakyThrow(new SSLPeerUnverifiedException("Certificate chain too long: " + result));
  }

  private boolean verifySignature(X509Certificate caCert, X509Certificate toVerify) {
    // The cheap name comparison runs first, so the signature check only runs when the names match.
    if (!Intrinsics.areEqual(toVerify.getIssuerDN(), caCert.getSubjectDN())) {
      return false;
    }
    try {
      toVerify.verify(caCert.getPublicKey());
      return true;
    } catch (GeneralSecurityException verifyFailed) {
      return false;
    }
  }

  @Override public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    return other instanceof BasicCertificateChainCleaner
        && Intrinsics.areEqual(((BasicCertificateChainCleaner) other).trustRootIndex, trustRootIndex);
  }

  @Override public final int hashCode() {
    return trustRootIndex.hashCode();
  }

  /** Throws a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The generic cast is erased, so the throwable is rethrown unchanged; the return type lets
    // callers write "throw sneakyThrow(...)".
    throw (T) thrown;
  }
}
