package unnamed

import java.security.KeyPair
import java.security.SecureRandom
import java.security.cert.Certificate
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/*
 * Result signing as suspend calls: BenchVerifier's jobs (BenchWorker 2 and 3, CleanupWorker 0,
 * LoadCoroutine 1) run on the IO dispatcher, as checkCapabilities runs its own; the Java state
 * machines (checkCapabilities, IntegrityChecker.buildSubmission) are called as the suspend functions
 * they are.
 */

/** A fresh signing key for challenge (BenchWorker job 2): EC P-256 in the Android Keystore, its attestation bound to the challenge's "nonce". */
suspend fun BenchVerifier.createKey(challenge: JSONObject): KeyPair =
    withContext(Dispatchers.IO) { BenchWorker(this@createKey, challenge, null, 2).invoke(this, null) as KeyPair }

/** payload signed SHA256withECDSA with the key of job 2 (BenchWorker job 3), DER-encoded. */
suspend fun BenchVerifier.sign(payload: ByteArray): ByteArray =
    withContext(Dispatchers.IO) { BenchWorker(this@sign, payload, null, 3).invoke(this, null) as ByteArray }

/** The signing key's certificate chain (CleanupWorker job 0); null when there is no key. */
@Suppress("UNCHECKED_CAST")
suspend fun BenchVerifier.certificateChain(): Array<Certificate>? =
    withContext(Dispatchers.IO) { CleanupWorker(this@certificateChain, null, 0).invoke(this, null) as Array<Certificate>? }

/** Whether the signing key carries an attestation chain, its certificate and an issuer (checkCapabilities). */
suspend fun BenchVerifier.hasAttestation(): Boolean = checkCapabilities() as Boolean

/** {challenge, envelope} kept as name.json in the results outbox (LoadCoroutine kind 1); fails once 50 are waiting there. */
suspend fun BenchVerifier.keep(name: String, challenge: JSONObject, envelope: JSONObject) {
    withContext(Dispatchers.IO) { LoadCoroutine(this@keep, name, challenge, envelope, null, 1).invoke(this, null) }
}

/**
 * Signs one benchmark result for challenge and keeps it in the results outbox under a fresh
 * submission id: a new key for the challenge, the result's JSON text (UTF-8) signed with it, and the
 * envelope (IntegrityChecker.buildSubmission: key alias, SHA-256 of payload and a random salt, and a
 * Play Integrity token for that hash when checker has been warmed up, JSON null otherwise) with the
 * payload text, its signature and the key's certificate chain (base64 DER). Returns {id, challenge,
 * envelope}.
 */
suspend fun BenchVerifier.signResult(challenge: JSONObject, result: JSONObject, checker: IntegrityChecker): JSONObject {
    createKey(challenge)
    val text = result.toString()
    val payload = text.toByteArray(Charsets.UTF_8)
    val signature = sign(payload)
    val chain = certificateChain().orEmpty()
    val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
    val withIntegrity = checker.tokenProvider != null
    val envelope = checker.buildSubmission(BenchVerifier.KEY_ALIAS, payload, salt, withIntegrity) as JSONObject
    val base64 = Base64.getEncoder()
    envelope.put("payload", text)
        .put("signature", base64.encodeToString(signature))
        .put("certificate_chain", JSONArray(chain.map { base64.encodeToString(it.encoded) }))
    val id = ReportOutbox.newInstallId()
    keep(id, challenge, envelope)
    return JSONObject().put("id", id).put("challenge", challenge).put("envelope", envelope)
}

/**
 * Warms Play Integrity up for cloudProjectNumber (SupabaseChatClient.warmUp) and keeps the token
 * provider it gives, so that token requests can run; a failed warm-up (e.g. IntegrityServiceError -2
 * when the Play Store is missing) is thrown and leaves the checker without one.
 */
suspend fun IntegrityChecker.prepare(client: SupabaseChatClient, cloudProjectNumber: Long) {
    tokenProvider = client.warmUp(cloudProjectNumber) as PreparedTokenProvider
}
