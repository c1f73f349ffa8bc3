/*
 * Runs the app's report paths against a ReportServer started for each test in a temporary folder;
 * its URL goes into the host system property before each test and is removed after. The error
 * tests cover consent, one outbox file per repeated fault, and what sendPendingReports returns and
 * keeps on a server error, a refusal and no server. Other tests cover process-exit records, the
 * once-only sensor profile, and results signed with an Android Keystore key with and without a
 * bound Play Store integrity service. Outbox state is read from the JSON files under
 * filesDir/bench and the server's accepted files.
 */
package unnamed

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import java.io.File
import java.io.IOException
import java.nio.file.Files
import java.security.Signature
import java.util.Base64
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivityManager
import standin.ReportServer

/**
 * Error reports, the sensor profile and result signing, against the stand-in report server
 * (reached through the bench.host.api.examplo.example setting), the Android Keystore stand-in and
 * the Play Store's express integrity stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: ReportServer
    /**
     * A field initializer, so each test instance gets its own folder, which stopServer deletes.
     */
    private val serverFolder = Files.createTempDirectory("reports").toFile()

    @Before
    fun startServer() {
        // The URL comes from the running server through baseUrl rather than a fixed value, so the
        // property can be set only after the server starts.
        server = ReportServer(serverFolder.toPath(), 0)
        System.setProperty(HOST_SETTING, server.baseUrl())
    }

    @After
    fun stopServer() {
        // System properties are JVM-wide, so without this the next test class would still point at
        // this closed server.
        System.clearProperty(HOST_SETTING)
        server.close()
        serverFolder.deleteRecursively()
    }

    /**
     * File.list gives null for a folder not yet made, which orEmpty turns into an empty list; only
     * .json files count.
     */
    private fun outboxFiles(name: String): List<String> =
        File(context.filesDir, "bench/$name").list().orEmpty().filter { it.endsWith(".json") }

    @Test
    fun errorIsQueuedOncePerFingerprintAndSentOnlyWithConsent() {
        val reporter = ErrorReporter(context)
        reporter.client.setConsent(false)
        // With consent off the report is not even queued: no outbox file, and no request reaches
        // the server.
        reporter.reportError("run", "Model load failed", "lab-mnn CPU", IOException("no space left"))
        assertEquals(emptyList<String>(), outboxFiles("errors-outbox"))
        assertEquals(UploadStatus.OFF, reporter.client.sendPendingReports())
        assertEquals(0, server.requestCount())

        reporter.client.setConsent(true)
        // The second identical report matches the first one's fingerprint and adds no file.
        repeat(2) { reporter.reportError("run", "Model load failed", "lab-mnn GPU", IOException("no space left")) }
        assertEquals(1, outboxFiles("errors-outbox").size)
        // A successful send deletes the outbox file, and the server keeps exactly one body.
        assertEquals(UploadStatus.SENT, reporter.client.sendPendingReports())
        assertEquals(emptyList<String>(), outboxFiles("errors-outbox"))
        val kept = server.accepted("errors")
        assertEquals(1, kept.size)
        val report = JSONObject(Files.readString(kept[0]))
        assertEquals("run", report.getString("kind"))
        assertEquals("Model load failed", report.getString("summary"))
        // details holds the throwable as its toString gives it: the class name, then the message.
        assertTrue(report.getString("details").contains("java.io.IOException: no space left"))
    }

    @Test
    fun outboxKeepsReportOn5xxAndDropsItOn400And409() {
        val reporter = ErrorReporter(context)
        // The crash handler queues a crash report, then hands the crash on.
        var handedOn: Throwable? = null
        // The lambda receives whatever the handler passes on; uncaughtException must both queue a
        // report and hand on the same throwable.
        BenchCrashHandler(reporter) { _, error -> handedOn = error }.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        assertEquals("boom", handedOn?.message)
        // After one 503 answer the send reports WAITING and the file stays; the next try succeeds.
        server.failNext(503, 1)
        assertEquals(UploadStatus.WAITING, reporter.client.sendPendingReports())
        assertEquals(1, outboxFiles("errors-outbox").size)
        assertEquals(UploadStatus.SENT, reporter.client.sendPendingReports())
        val sent = Files.readString(server.accepted("errors").single())

        // The same submission again (409), then a body the server cannot take (400): both dropped.
        reporter.client.saveReport(ReportOutbox.newInstallId(), sent)
        assertEquals(UploadStatus.REFUSED, reporter.client.sendPendingReports())
        reporter.client.saveReport(ReportOutbox.newInstallId(), JSONObject(sent).put("schema", 2).toString())
        assertEquals(UploadStatus.REFUSED, reporter.client.sendPendingReports())
        assertEquals(emptyList<String>(), outboxFiles("errors-outbox"))
        // Neither refused body was added to the accepted files.
        assertEquals(1, server.accepted("errors").size)

        // No server at all: the report waits.
        reporter.send("crash", "Second crash", "")
        // With the server closed the connection fails, which counts as WAITING and keeps the file,
        // unlike a refusal.
        server.close()
        assertEquals(UploadStatus.WAITING, reporter.client.sendPendingReports())
        assertEquals(1, outboxFiles("errors-outbox").size)
    }

    @Test
    fun processExitsAreReportedOnceAfterTheFirstStart() {
        val reporter = ErrorReporter(context)
        val activities = shadowOf(context.getSystemService(ActivityManager::class.java))
        // Each record has pid 77 and a PSS of 524,288 kB, which the report shows as 512 MB (524288
        // / 1024).
        fun exit(time: Long, reason: Int, process: String) = activities.addApplicationExitInfo(
            ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(process).setPid(77).setTimestamp(time).setReason(reason).setPss(524_288).build(),
        )
        exit(1_000, ApplicationExitInfo.REASON_CRASH, context.packageName + ":inference")
        // The first scan reports nothing for an exit already present: the crash at time 1000 never
        // gives a report, in this scan or later.
        reporter.reportProcessExits()
        assertEquals(emptyList<String>(), outboxFiles("errors-outbox"))

        exit(2_000, ApplicationExitInfo.REASON_CRASH_NATIVE, context.packageName + ":inference")
        exit(3_000, ApplicationExitInfo.REASON_LOW_MEMORY, context.packageName)
        // Two scans, yet the server gets a single report, for the native crash in the :inference
        // process; the main process's low-memory exit adds none, and the repeat scan adds nothing.
        reporter.reportProcessExits()
        reporter.reportProcessExits()
        assertEquals(UploadStatus.SENT, reporter.client.sendPendingReports())
        val report = JSONObject(Files.readString(server.accepted("errors").single()))
        assertEquals("native_crash", report.getString("kind"))
        assertEquals("Native crash in the engine process", report.getString("summary"))
        assertTrue(report.getString("details").contains("Memory: PSS 512 MB"))
    }

    @Test
    fun sensorProfileIsBuiltAndUploadedOnce() {
        val uploader = SensorProfileUploader(context)
        val reader = ThermalStatsReader(context)
        // Sharing is off at first: OFF, and no request.
        assertEquals(UploadStatus.OFF, uploader.submit(reader))
        assertEquals(0, server.requestCount())

        uploader.setSharingEnabled(true)
        assertEquals(UploadStatus.SENT, uploader.submit(reader))
        // A second submit still answers SENT but makes no request, as the count of 1 shows.
        assertEquals(UploadStatus.SENT, uploader.submit(reader))
        assertEquals(1, server.requestCount())
        val profile = JSONObject(Files.readString(server.accepted("sensor-profiles").single()))
        assertEquals("thermal-v1", profile.getString("mapping_version"))
        // One capability entry for each ThermalSensor value.
        assertEquals(ThermalSensor.entries.size, profile.getJSONArray("capabilities").length())

        // Turning sharing off and on again sends a fresh profile.
        uploader.setSharingEnabled(false)
        uploader.setSharingEnabled(true)
        assertEquals(UploadStatus.SENT, uploader.submit(reader))
        assertEquals(2, server.accepted("sensor-profiles").size)
    }

    @Test
    fun signedResultVerifiesWithTheKeysPublicKey() {
        // install returns at once when this class loader's provider is already registered, so each
        // test may call it.
        AndroidKeyStoreStandIn.install()
        installPlayStore()
        val verifier = BenchVerifier(context)
        val checker = IntegrityChecker()
        call { checker.prepare(SupabaseChatClient(context, "https://api.examplo.example"), 4242L) }
        val result = JSONObject().put("model", "android-qairt").put("decode_tokens_per_second", 21.5)
        val signed = call { verifier.signResult(JSONObject().put("nonce", "n-1"), result, checker) }

        // signResult also writes the signed object to outboxDir under its id, together with the
        // challenge it was given.
        val saved = JSONObject(File(verifier.outboxDir, signed.getString("id") + ".json").readText())
        assertEquals("n-1", saved.getJSONObject("challenge").getString("nonce"))
        val envelope = saved.getJSONObject("envelope")
        val payload = envelope.getString("payload").toByteArray()
        val signature = Base64.getDecoder().decode(envelope.getString("signature"))
        val publicKey = verifier.keyStore.getCertificate(BenchVerifier.KEY_ALIAS).publicKey
        assertTrue(verify(publicKey, payload, signature))
        // One appended space must make verification fail, so the signature is bound to these exact
        // bytes.
        assertFalse(verify(publicKey, payload + ' '.code.toByte(), signature))
        // The key's certificate chain here carries no attestation, so hasAttestation is false.
        assertFalse(call { verifier.hasAttestation() })

        // The Play Integrity stand-in's token is bound to the payload's hash and gives no device verdict.
        val token = JSONObject(String(Base64.getUrlDecoder().decode(envelope.getString("integrity_token"))))
        assertEquals(envelope.getString("payload_sha256"), token.getJSONObject("requestDetails").getString("requestHash"))
        assertEquals(0, token.getJSONObject("deviceIntegrity").getJSONArray("deviceRecognitionVerdict").length())

        // The results outbox is kept on this phone.
        assertEquals(SubmissionState.LOCAL, SubmissionState.of(ReportOutbox(context, 30).sendPendingReports()))
    }

    @Test
    fun withoutThePlayStoreAResultIsSignedWithoutIntegrityToken() {
        AndroidKeyStoreStandIn.install()
        val checker = IntegrityChecker()
        // No Play Store package or service is registered in this test, so prepare fails; only its
        // error code, -2, is checked.
        val failure = runCatching { call { checker.prepare(SupabaseChatClient(context, "https://api.examplo.example"), 4242L) } }
        assertEquals(-2, (failure.exceptionOrNull() as IntegrityServiceError).errorCode)
        val signed = call { BenchVerifier(context).signResult(JSONObject().put("nonce", "n-2"), JSONObject().put("model", "m"), checker) }
        // Signing still succeeds without the token: it is null in the envelope, and the
        // certificate chain still has a first entry.
        assertTrue(signed.getJSONObject("envelope").isNull("integrity_token"))
        assertNotNull(signed.getJSONObject("envelope").getJSONArray("certificate_chain").getString(0))
    }

    /**
     * Uses the same SHA256withECDSA scheme as the signer; verify returns false for a signature
     * over other bytes instead of throwing.
     */
    private fun verify(key: java.security.PublicKey, payload: ByteArray, signature: ByteArray): Boolean =
        Signature.getInstance("SHA256withECDSA").run {
            initVerify(key)
            update(payload)
            verify(signature)
        }

    /** The Play Store with its express integrity service, as the host has it installed (the stand-in answers). */
    private fun installPlayStore() {
        val packages = shadowOf(context.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = ExpressIntegrityServiceClient.PLAY_STORE_PACKAGE })
        val intent = Intent(ExpressIntegrityServiceClient.SERVICE_ACTION).setPackage(ExpressIntegrityServiceClient.PLAY_STORE_PACKAGE)
        val component = ComponentName(ExpressIntegrityServiceClient.PLAY_STORE_PACKAGE, PlayIntegrityStandIn::class.java.name)
        packages.addResolveInfoForIntent(intent, ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply {
                packageName = component.packageName
                name = component.className
            }
        })
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, component, PlayIntegrityStandIn())
    }


    private companion object {
        const val HOST_SETTING = "bench.host.api.examplo.example"
    }
}
