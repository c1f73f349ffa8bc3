package unnamed;

/** Renamed kotlin-reflect JvmMemberSignature.Method: l() is its JVM signature string (asString). */
public interface j60 {
    String l();
}
