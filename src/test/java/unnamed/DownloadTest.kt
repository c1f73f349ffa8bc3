/*
 * Tests the model download against a local model host, whose base URL is placed in the
 * bench.host.huggingface.co system property for the duration of each test. startHost and stopHost
 * bracket every test with a fresh host and a served folder. serve writes bytes where the host
 * serves them and returns the matching artifact, model wraps artifacts in a llama.cpp
 * RuntimeModel, and installed names where a file lands under filesDir. The tests cover a two-file
 * install, resuming a partial .download file, and retrying a 503 while rejecting a wrong digest.
 */
package unnamed

import ai.minovel.provider.BenchActivity
import android.content.Context
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.ModelHost

/** The app's download of a model (ModelLoadSession, ModuleDownloader kind 2) from the stand-in model host. */
@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new instance for each test, so every test gets its own temporary folder.
     */
    private val served = Files.createTempDirectory("model-host").toFile()
    private lateinit var host: ModelHost

    @Before
    fun startHost() {
        host = ModelHost(served.toPath(), 0)
        System.setProperty("bench.host.huggingface.co", host.baseUrl())
    }

    @After
    fun stopHost() {
        // Clears the property, closes the host and deletes the served files, so no test sees
        // another test's host or files.
        System.clearProperty("bench.host.huggingface.co")
        host.close()
        served.deleteRecursively()
    }

    /**
     * Lowercase hex with two digits per byte, so 64 characters for a SHA-256.
     */
    private fun sha256(bytes: ByteArray) = MessageDigest.getInstance("SHA-256").digest(bytes).joinToString("") { "%02x".format(it) }

    /** Serves bytes as the model file name and returns its artifact, whose SHA-256 is given or the bytes'. */
    private fun serve(name: String, bytes: ByteArray, sha: String = sha256(bytes)): Artifact {
        File(served, "test/model/resolve/main/$name").apply { parentFile!!.mkdirs() }.writeBytes(bytes)
        // The URL path mirrors the folder written above, and the size is the byte count.
        return Artifact(name, "https://huggingface.co/test/model/resolve/main/$name?download=true", sha, bytes.size.toLong())
    }

    private fun model(id: String, vararg artifacts: Artifact) = RuntimeModel(
        id, id, "Test $id", "test/model", ModelRuntime.LLAMA_CPP, ModelCapability.CHAT, "Q4_0", null, 4096, 0, 256,
        artifacts.toList(), 1, 100, 1.0, 0L, emptySet(), 50, 0, "test model", 0,
    )

    private fun installed(id: String, name: String) = File(context.filesDir, "capability-models/$id/artifacts/$name")

    /**
     * Deterministic filler where byte i is (i*31+seed) mod 251; for example, seed 1 gives 1, 32,
     * 63, so different seeds give different contents.
     */
    private fun bytes(size: Int, seed: Int) = ByteArray(size) { ((it * 31 + seed) % 251).toByte() }

    @Test
    fun installsAModelWithTwoArtifactsWhereTheInstalledCheckFindsThem() {
        val weights = bytes(300_000, 1)
        val tokenizer = bytes(5_000, 2)
        val m = model("two", serve("weights.bin", weights), serve("tokenizer.json", tokenizer))
        // download returns a map from artifact name to file. The weights are read through that map
        // and the tokenizer from the installed path, so both ways of finding a file are covered.
        val files = runBlocking { ModelLoadSession(context).download(m) }
        assertArrayEquals(weights, files.getValue("weights.bin").readBytes())
        assertArrayEquals(tokenizer, installed("two", "tokenizer.json").readBytes())
        val activity = Robolectric.buildActivity(BenchActivity::class.java).setup().get()
        // A result of true from BenchWorker is taken as the installed check finding both
        // artifacts.
        assertEquals(true, BenchWorker(activity, m, null).invokeSuspend(Unit))
    }

    @Test
    fun resumesAPartialFileFromWhereItStopped() {
        val served = bytes(200_000, 3)
        val local = bytes(80_000, 4)
        // Only a resumed download (the local bytes, then the host's bytes from offset 80000) has this digest.
        val resumed = local + served.copyOfRange(80_000, served.size)
        val m = model("resume", serve("weights.bin", served, sha256(resumed)))
        // The partial file sits beside the target with a .download suffix and holds 80,000 bytes.
        installed("resume", "weights.bin.download").apply { parentFile!!.mkdirs() }.writeBytes(local)
        runBlocking { ModelLoadSession(context).download(m) }
        // The file must be 200,000 bytes: the 80,000 local bytes followed by the host's last
        // 120,000.
        assertArrayEquals(resumed, installed("resume", "weights.bin").readBytes())
    }

    @Test
    fun retriesAServerErrorAndRejectsAFileWhoseDigestDiffers() {
        val good = model("retry", serve("weights.bin", bytes(10_000, 5)))
        // The host is set to answer with 503 first, so the file is only installed if download
        // retries.
        host.failNext(503, 1)
        runBlocking { ModelLoadSession(context).download(good) }
        assertTrue(installed("retry", "weights.bin").isFile)

        // The given digest differs from the served bytes' digest, so verification must fail.
        val bad = model("bad", serve("other.bin", bytes(10_000, 6), "0".repeat(64)))
        val error = runCatching { runBlocking { ModelLoadSession(context).download(bad) } }.exceptionOrNull()
        assertEquals("SHA-256 mismatch for downloaded other.bin", error?.message)
        // After a rejected digest, no file may remain under the final name.
        assertFalse(installed("bad", "other.bin").exists())
    }
}
