package unnamed;

/** kotlin-reflect's MemberSignature: a member's JVM name and descriptor, e.g. "foo(I)V", as a map key. */
public final class MemberSignatureKey {
    public final String signature;

    public MemberSignatureKey(String signature) {
        this.signature = signature;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof MemberSignatureKey && this.signature.equals(((MemberSignatureKey) other).signature));
    }

    @Override
    public int hashCode() {
        return this.signature.hashCode();
    }

    @Override
    public String toString() {
        return "MemberSignature(signature=" + this.signature + ")";
    }
}
