/*
 * Holds one catalog file as a value object. Equality and hashing cover all four fields, so two
 * artifacts match only when name, URL, digest and size are all identical.
 */
package unnamed;

/**
 * One downloadable file of a catalog model: file name, URL, SHA-256 (hex) and size in bytes (0 when
 * unknown).
 */
public final class Artifact {
    public final String fileName;
    public final String url;
    public final String sha256;
    public final long sizeBytes;

    public Artifact(String fileName, String url, String sha256, long sizeBytes) {
        // getClass() on each reference throws NullPointerException for a null argument before any
        // field is set; sizeBytes is primitive and is not checked.
        fileName.getClass();
        url.getClass();
        sha256.getClass();
        this.fileName = fileName;
        this.url = url;
        this.sha256 = sha256;
        this.sizeBytes = sizeBytes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Artifact)) {
            return false;
        }
        Artifact other = (Artifact) o;
        // String.equals is case-sensitive, so the same digest written in upper-case hex and in
        // lower-case hex does not match.
        return fileName.equals(other.fileName) && url.equals(other.url) && sha256.equals(other.sha256)
                && sizeBytes == other.sizeBytes;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal artifacts always produce
        // equal hashes.
        int result = fileName.hashCode();
        result = result * 31 + url.hashCode();
        result = result * 31 + sha256.hashCode();
        return result * 31 + Long.hashCode(sizeBytes);
    }

    @Override
    public String toString() {
        return "Artifact(fileName=" + fileName + ", url=" + url + ", sha256=" + sha256 + ", sizeBytes=" + sizeBytes + ")";
    }
}
