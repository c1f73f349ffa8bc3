/*
 * Describes which TLS versions and cipher suites a connection may use, stored as Java name
 * strings. A null list means no restriction: isCompatible skips that check and toString prints
 * "[all enabled]". A socket is compatible when it has at least one enabled version and one enabled
 * suite in common with the spec. equals and hashCode treat every spec with tls false as the same
 * value. The static block builds MODERN_TLS and COMPATIBLE_TLS through ConnectionSpecBuilder, and
 * they differ only in the TLS versions allowed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLSocket;
import kotlin.collections.CollectionsKt;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;
import okhttp3.internal.Util;

public final class TlsConnectionSpec {
  /**
   * Used by both public specs. It adds CBC-mode, plain RSA key exchange and 3DES suites on top of
   * the restricted set.
   */
  private static final CipherSuite[] APPROVED_CIPHER_SUITES = new CipherSuite[] {
      CipherSuite.TLS_AES_128_GCM_SHA256,
      CipherSuite.TLS_AES_256_GCM_SHA384,
      CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
      CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
      CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
      CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
      CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
      CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
      CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
      CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
      CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
      CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
      CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
      CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
      CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA,
      CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA
  };

  /**
   * Matches the first nine approved entries: the TLS 1.3 suites and the ECDHE suites with GCM or
   * ChaCha20-Poly1305.
   */
  private static final CipherSuite[] RESTRICTED_CIPHER_SUITES = new CipherSuite[] {
      CipherSuite.TLS_AES_128_GCM_SHA256,
      CipherSuite.TLS_AES_256_GCM_SHA384,
      CipherSuite.TLS_CHACHA20_POLY1305_SHA256,
      CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
      CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
      CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
      CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
      CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
      CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256
  };

  public static final TlsConnectionSpec MODERN_TLS;
  public static final TlsConnectionSpec COMPATIBLE_TLS;

  /**
   * When tls is false, equals, hashCode and toString ignore the other fields.
   */
  public final boolean tls;
  public final boolean supportsExtensions;

  /**
   * Java names of the allowed suites, or null to accept whatever the socket enables.
   */
  public final String[] cipherSuites;

  public final String[] tlsVersions;

  public TlsConnectionSpec(
      boolean tls,
      boolean supportsExtensions,
      String[] cipherSuites,
      String[] tlsVersions
  ) {
    this.tls = tls;
    this.supportsExtensions = supportsExtensions;
    this.cipherSuites = cipherSuites;
    this.tlsVersions = tlsVersions;
  }

  /**
   * Converts each stored name with CipherSuite.forJavaName and returns a list copy. A null array
   * stays null.
   */
  public final List cipherSuiteList() {
    final String[] suites = cipherSuites;
    if (suites == null) {
      return null;
    }

    final ArrayList list = new ArrayList(suites.length);
    for (int index = 0; index < suites.length; index++) {
      final String item = suites[index];
      list.add(CipherSuite.forJavaName(item));
    }
    return CollectionsKt.toList(list);
  }

  /**
   * Works like cipherSuiteList, but maps names through TlsVersion.forJavaName.
   */
  public final List tlsVersionList() {
    final String[] versions = tlsVersions;
    if (versions == null) {
      return null;
    }

    final ArrayList list = new ArrayList(versions.length);
    for (final String item : versions) {
      list.add(TlsVersion.forJavaName(item));
    }
    return CollectionsKt.toList(list);
  }

  public final boolean isCompatible(SSLSocket socket) {
    if (!tls) {
      return false;
    }
    if (tlsVersions != null) {
      final String[] enabledProtocols = socket.getEnabledProtocols();
      // Returns false when none of the spec's versions is enabled on the socket. For example, a
      // spec allowing TLSv1.3 and TLSv1.2 fails against a socket that enables only TLSv1.
      if (!Util.hasIntersection(tlsVersions, enabledProtocols, StringOrdering.NATURAL)) {
        return false;
      }
    }
    if (cipherSuites != null) {
      final String[] enabledCipherSuites = socket.getEnabledCipherSuites();
      // Cipher names are matched with ORDER_BY_NAME, not plain string order.
      if (!Util.hasIntersection(cipherSuites, enabledCipherSuites, CipherSuite.Companion.getORDER_BY_NAME$okhttp())) {
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof TlsConnectionSpec)) {
      return false;
    } else if (other == this) {
      return true;
    } else {
      final TlsConnectionSpec otherSpec = (TlsConnectionSpec) other;
      // Two non-TLS specs are equal whatever their lists hold, which matches hashCode's fixed 17
      // for them.
      if (tls != otherSpec.tls) {
        return false;
      } else if (tls) {
        // Arrays.equals is order-sensitive, so the same suites listed in a different order make
        // two specs unequal.
        if (!Arrays.equals(cipherSuites, otherSpec.cipherSuites)
            || !Arrays.equals(tlsVersions, otherSpec.tlsVersions)
            || supportsExtensions != otherSpec.supportsExtensions) {
          return false;
        }
        return true;
      } else {
        return true;
      }
    }
  }

  @Override
  public int hashCode() {
    if (!tls) {
      // Returns the same constant for every non-TLS spec, as equals requires.
      return 17;
    }
    int result = 17;
    result = 31 * result + (cipherSuites != null ? Arrays.hashCode(cipherSuites) : 0);
    result = 31 * result + (tlsVersions != null ? Arrays.hashCode(tlsVersions) : 0);
    // Adds 0 when extensions are on and 1 when they are off, so the flag still changes the hash.
    result = 31 * result + (supportsExtensions ? 0 : 1);
    return result;
  }

  @Override
  public String toString() {
    if (!tls) {
      return "ConnectionSpec()";
    }

    final List suites = cipherSuiteList();
    final String cipherSuitesString = (suites != null) ? suites.toString() : null;
    // A null list means no restriction, so it is printed as "[all enabled]".
    final String cipherSuitesResult = (cipherSuitesString != null) ? cipherSuitesString : "[all enabled]";

    final List versions = tlsVersionList();
    final String tlsVersionsString = (versions != null) ? versions.toString() : null;
    final String tlsVersionsResult = (tlsVersionsString != null) ? tlsVersionsString : "[all enabled]";

    return "ConnectionSpec(cipherSuites=" + cipherSuitesResult
        + ", tlsVersions=" + tlsVersionsResult
        + ", supportsTlsExtensions=" + supportsExtensions + ")";
  }

  static {
    final var builder = new ConnectionSpecBuilder();

    final CipherSuite[] modernCipherSuites = APPROVED_CIPHER_SUITES;
    // The builder receives a copy, not the shared static array itself.
    builder.cipherSuites(Arrays.copyOf(modernCipherSuites, modernCipherSuites.length));

    final TlsVersion[] modernTlsVersions = new TlsVersion[] {
        TlsVersion.TLS_1_3,
        TlsVersion.TLS_1_2
    };
    // Only TLS 1.3 and 1.2 are allowed for the modern spec.
    builder.tlsVersions(modernTlsVersions);

    builder.supportsTlsExtensions = true;
    MODERN_TLS = builder.build();

    // Built the same way as MODERN_TLS, but with only the nine restricted suites.
    final var restrictedBuilder = new ConnectionSpecBuilder();
    final CipherSuite[] restrictedCipherSuites = RESTRICTED_CIPHER_SUITES;
    restrictedBuilder.cipherSuites(Arrays.copyOf(restrictedCipherSuites, restrictedCipherSuites.length));

    final TlsVersion[] restrictedTlsVersions = new TlsVersion[] {
        TlsVersion.TLS_1_3,
        TlsVersion.TLS_1_2
    };
    restrictedBuilder.tlsVersions(restrictedTlsVersions);

    restrictedBuilder.supportsTlsExtensions = true;
    restrictedBuilder.build();

    final var compatibleBuilder = new ConnectionSpecBuilder();
    final CipherSuite[] compatibleCipherSuites = APPROVED_CIPHER_SUITES;
    compatibleBuilder.cipherSuites(Arrays.copyOf(compatibleCipherSuites, compatibleCipherSuites.length));

    final TlsVersion[] compatibleTlsVersions = new TlsVersion[] {
        TlsVersion.TLS_1_3,
        TlsVersion.TLS_1_2,
        TlsVersion.TLS_1_1,
        TlsVersion.TLS_1_0
    };
    compatibleBuilder.tlsVersions(compatibleTlsVersions);

    compatibleBuilder.supportsTlsExtensions = true;
    // TLS 1.3 down to 1.0 with the approved suites and extensions on.
    COMPATIBLE_TLS = compatibleBuilder.build();
  }
}
